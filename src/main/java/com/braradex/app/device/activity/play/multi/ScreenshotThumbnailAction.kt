package com.braradex.app.device.activity.play.multi

import com.braradex.core.data.result.LatteResult
import kotlinx.coroutines.CancellableContinuation

internal class ScreenshotThumbnailAction(
    private val activity: SharedChannelPlayActivity,
) : (CancellableContinuation<LatteResult<String>>) -> Unit {
    /**
     * This is run as a suspending block and resumed by ThumbnailPathCallback once the screenshot
     * arrives.
     */
    override fun invoke(continuation: CancellableContinuation<LatteResult<String>>) {
        // Three-channel devices take the thumbnail from camera 0, others from camera 1.
        val camera = if (activity.channelCount == 3) 0 else 1
        activity.binding.playerView.screenshotThumbnail(camera, ThumbnailPathCallback(continuation, activity))
    }
}
