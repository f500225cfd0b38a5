/*
 * Adapts a DeviceFacade callback into a zoom-in request on the activity's control view model.
 */
package com.braradex.app.device.activity.play

import com.brirolin.core.device.facade.DeviceFacade

internal class ZoomInAction(
	private val activity: CallPreviewActivity,
) : Function1<DeviceFacade, Unit> {
	override fun invoke(it: DeviceFacade) {
		activity.controlVM.updateZoomIn(it)
	}
}
