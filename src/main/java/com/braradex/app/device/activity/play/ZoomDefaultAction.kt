/*
 * Passes the device to the control view model's updateZoomValue, using only its one-argument form.
 */
package com.braradex.app.device.activity.play

import com.brirolin.core.device.facade.DeviceFacade

internal class ZoomDefaultAction(
	private val activity: CallPreviewActivity,
) : Function1<DeviceFacade, Unit> {
	override fun invoke(it: DeviceFacade) {
		activity.controlVM.updateZoomValue(it)
	}
}
