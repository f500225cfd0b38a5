/*
 * Emits one list of the player's supported resolutions, so it must be called from within a flow
 * builder's collector.
 */
package com.braradex.app.device.activity.play

import com.brirolin.core.media.source.impl.live.LiveResolutions
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<List<LiveResolutions>>.emitSupportedResolutions(
    activity: CallPreviewActivity
) {
    emit(activity.binding.playerView.querySupportedResolutions())
}
