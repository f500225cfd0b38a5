/*
 * Action that resumes the host's player view unless the host is paused.
 */
package com.braradex.app.device.activity.play

internal class DeviceInfoResumeAction(private val host: DoorbellPlayActivity) : () -> Unit {
    override fun invoke() {
        if (!host.isOnPause) host.binding.playerView.onResume()
    }
}
