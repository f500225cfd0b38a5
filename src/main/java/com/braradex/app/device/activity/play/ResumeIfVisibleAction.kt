/*
 * Resumes the player only while the activity is not in its paused state.
 */
package com.braradex.app.device.activity.play

internal class ResumeIfVisibleAction(
	private val activity: CallPreviewActivity,
) : Function0<Unit> {
	override fun invoke() {
		if (!activity.isOnPause) {
			activity.binding.playerView.onResume()
		}
	}
}
