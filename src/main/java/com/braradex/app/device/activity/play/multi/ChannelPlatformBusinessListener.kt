package com.braradex.app.device.activity.play.multi

import com.braradex.app.device.utils.IdleTimeoutManager
import com.braradex.core.network.method.SpeedLimitManager

/**
 * When the reported state is true, resumes the idle timeout, playback and the stuck loop.
 */
internal class ChannelPlatformBusinessListener(
    private val activity: SharedChannelPlayActivity,
) : (Boolean?) -> Unit {
    override fun invoke(accessServiceAlive: Boolean?) {
        // A false or null state does nothing here; this listener only resumes, never pauses.
        if (accessServiceAlive == true) {
            IdleTimeoutManager.resume()
            activity.binding.playerView.play()
            SpeedLimitManager.resumeStuckLoop()
        }
    }
}
