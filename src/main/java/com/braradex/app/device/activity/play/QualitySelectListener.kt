/*
 * Handles a chosen live resolution. The player switches first, then the network view model records
 * the choice for this device, and then the quality label updates.
 */
package com.braradex.app.device.activity.play

import com.brirolin.core.media.source.impl.live.LiveResolutions

internal class QualitySelectListener(private val activity: DoorbellPlayActivity) :
    (LiveResolutions, Int) -> Unit {
    override fun invoke(item: LiveResolutions, index: Int) {
        activity.binding.playerView.switchVideoResolution(item.value)
        val model = activity.liveNetworkVM
        val deviceId = activity.deviceId
        // deviceId is force-unwrapped, so a null id throws here, after the player has already
        // switched.
        model.updateCurrentQuality(deviceId!!, item)
        activity.updateQualityText(item)
    }
}
