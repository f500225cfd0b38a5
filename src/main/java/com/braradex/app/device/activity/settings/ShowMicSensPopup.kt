/*
 * Shows the microphone sensitivity popup preset from the view's tag; a missing or non-numeric tag
 * becomes 0.
 */
package com.braradex.app.device.activity.settings

import android.view.View

internal class ShowMicSensPopup(
    private val activity: CameraSettingActivity,
    private val view: View
) : Function0<Unit> {
    override fun invoke() {
        activity.micSensPopup.updateMicSensValue((view.tag as? Number)?.toInt() ?: 0).show()
    }
}
