/*
 * Callback forwarding a checked state captured at construction to the activity's human-state
 * update.
 */
package com.braradex.app.device.activity.settings

internal class UpdateHumanState(
    private val activity: CameraSettingActivity,
    private val isChecked: Boolean
) : Function0<Unit> {
    override fun invoke() {
        activity.updateHumanState(isChecked)
    }
}
