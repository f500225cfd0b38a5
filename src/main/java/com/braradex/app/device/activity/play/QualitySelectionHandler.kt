package com.braradex.app.device.activity.play

import com.brirolin.core.media.source.impl.live.LiveResolutions

/** Applies the selected live resolution to the player and remembers it for the device. */
class QualitySelectionHandler(
    private val activity: DoorbellCallActivity,
) : (LiveResolutions, Int) -> Unit {

    override fun invoke(item: LiveResolutions, position: Int) {
        activity.binding.playerView.switchVideoResolution(item.value)
        // Throws if the activity has no device id, after the player has already switched
        // resolution.
        activity.liveNetworkVM.updateCurrentQuality(activity.deviceId!!, item)
        activity.updateQualityText(item)
    }
}
