/*
 * Callback that passes the given DeviceFacade to the activity's control view model to stop
 * zooming.
 */
package com.braradex.app.device.activity.play

import com.brirolin.core.device.facade.DeviceFacade

class PtzZoomStopAction(private val activity: CallPreviewActivity) : (DeviceFacade) -> Unit {
    override fun invoke(it: DeviceFacade) {
        activity.controlVM.updateZoomStop(it)
    }
}
