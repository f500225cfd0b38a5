/*
 * Callback forwarding a checked state captured at construction to the activity's sound alarm
 * update.
 */
package com.braradex.app.device.activity.settings

internal class UpdateSoundAlarmState(
    private val activity: CameraSettingActivity,
    private val isChecked: Boolean
) : Function0<Unit> {
    override fun invoke() {
        activity.updateSoundAlarmState(isChecked)
    }
}
