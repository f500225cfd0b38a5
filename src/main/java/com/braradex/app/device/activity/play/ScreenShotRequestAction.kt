/*
 * Takes a player screenshot whatever the granted flag is, reporting the result through
 * ScreenShotSavedCallback.
 */
package com.braradex.app.device.activity.play

internal class ScreenShotRequestAction(
	private val activity: CallPreviewActivity,
) : Function1<Boolean, Unit> {
	override fun invoke(granted: Boolean) {
		activity.binding.playerView.screenshot(callback = ScreenShotSavedCallback(activity))
	}
}
