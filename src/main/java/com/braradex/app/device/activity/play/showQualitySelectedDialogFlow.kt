/*
 * Suspends while the player's supported live resolutions are queried, then emits that single list
 * to the collector for its flow.
 */
package com.braradex.app.device.activity.play

import com.brirolin.core.media.source.impl.live.LiveResolutions
import kotlinx.coroutines.flow.FlowCollector

private suspend fun showQualitySelectedDialogFlow(
    activity: DoorbellPlayActivity,
    collector: FlowCollector<List<LiveResolutions>>
) {
    val supportedList = activity.binding.playerView.querySupportedResolutions()
    collector.emit(supportedList)
}
