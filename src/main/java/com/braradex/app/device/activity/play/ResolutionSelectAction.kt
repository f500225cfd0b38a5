/*
 * Applies a picked resolution by switching the player, recording it for the current device in the
 * view model, and then updating the label. The index is unused.
 */
package com.braradex.app.device.activity.play

import com.brirolin.core.media.source.impl.live.LiveResolutions

class ResolutionSelectAction(private val activity: CallPreviewActivity) : (LiveResolutions, Int) -> Unit {
    override fun invoke(
        item: LiveResolutions,
        index: Int
    ) {
        activity.binding.playerView.switchVideoResolution(item.value)
        activity.liveNetworkVM.updateCurrentQuality(activity.deviceId!!, item)
        activity.updateQualityText(item)
    }
}
