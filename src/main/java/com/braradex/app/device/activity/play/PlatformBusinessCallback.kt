/*
 * When invoked with true, resumes the idle-timeout and speed-limit managers and restarts the
 * player in its current mode. False or null does nothing.
 */
package com.braradex.app.device.activity.play

import com.braradex.app.device.utils.IdleTimeoutManager
import com.braradex.core.network.method.SpeedLimitManager

private class PlatformBusinessCallback(private val activity: CameraPlayActivity) :
    (Boolean?) -> Unit {

    override fun invoke(b: Boolean?) {
        if (b == true) {
            IdleTimeoutManager.resume()
            SpeedLimitManager.resumeStuckLoop()
            // Modes 0, 1 and 2 start live, cloud and card playback; any other mode starts nothing.
            when (activity.binding.playerView.playMode) {
                0 -> activity.binding.playerView.startLive()
                1 -> activity.binding.playerView.startCloud()
                2 -> activity.binding.playerView.startCard()
            }
        }
    }

}
