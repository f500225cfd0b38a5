/*
 * Resumes the call preview's player unconditionally when invoked.
 */
package com.braradex.app.device.activity.play

internal class ResumePlayerAction(
	private val activity: CallPreviewActivity,
) : Function0<Unit> {
	override fun invoke() {
		activity.binding.playerView.onResume()
	}
}
