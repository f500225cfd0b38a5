/*
 * Starts audio capture; mediaCaptor must already be set, or the call throws.
 */
package com.braradex.app.device.activity.play

internal class StartAudioCaptureAction(
	private val activity: CallPreviewActivity,
) : Function0<Unit> {
	override fun invoke() {
		activity.mediaCaptor!!.startCaptureAudio()
	}
}
