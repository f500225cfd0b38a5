/*
 * Applies a picked resolution in order: switch the player stream, store the choice for this
 * device, then refresh the quality text.
 */
package com.braradex.app.device.activity.play

import com.brirolin.core.media.source.impl.live.LiveResolutions

private class LandQualitySelectHandler(private val activity: DoorbellPlayActivity) :
    (LiveResolutions, Int) -> Unit {
    override fun invoke(item: LiveResolutions, position: Int) {
        activity.binding.playerView.switchVideoResolution(item.value)
        // deviceId!! throws if the activity has no device id.
        activity.liveNetworkVM.updateCurrentQuality(activity.deviceId!!, item)
        activity.updateQualityText(item)
    }
}
