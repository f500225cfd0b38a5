/*
 * Passes the device to controlVM.updateZoomValue with a value of 0 and a false flag.
 */
package com.braradex.app.device.activity.play

import com.brirolin.core.device.facade.DeviceFacade

internal class ZoomValueAction(
	private val activity: CallPreviewActivity,
) : Function1<DeviceFacade, Unit> {
	override fun invoke(it: DeviceFacade) {
		activity.controlVM.updateZoomValue(it, 0, false)
	}
}
