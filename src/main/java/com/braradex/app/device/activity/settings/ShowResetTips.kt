/*
 * Callback that asks the activity to show its reset tips.
 */
package com.braradex.app.device.activity.settings

internal class ShowResetTips(private val activity: CameraSettingActivity) : Function0<Unit> {
    override fun invoke() {
        activity.showResetTips()
    }
}
