/*
 * Maps a live resolution to display text by looking up its asLabelResId string resource through
 * the activity.
 */
package com.braradex.app.device.activity.play

import com.braradex.app.device.utils.asLabelResId
import com.brirolin.core.media.source.impl.live.LiveResolutions

private class LandQualityLabelProvider(private val activity: DoorbellPlayActivity) :
    (LiveResolutions) -> String {
    override fun invoke(item: LiveResolutions): String = activity.getString(item.asLabelResId())
}
