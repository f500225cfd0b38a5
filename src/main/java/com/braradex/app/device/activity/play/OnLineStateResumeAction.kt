/*
 * Action that resumes the host's player view with no further checks.
 */
package com.braradex.app.device.activity.play

internal class OnLineStateResumeAction(private val host: DoorbellPlayActivity) : () -> Unit {
    override fun invoke() {
        host.binding.playerView.onResume()
    }
}
