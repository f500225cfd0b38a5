package com.braradex.app.device.event

import com.brirolin.core.media.source.impl.live.LiveResolutions

/** Posted when a quality is picked on the multi-lens screen: the screen stores it for every lens. */
data class SwitchResolutionsEvent(val resolutions: LiveResolutions)
