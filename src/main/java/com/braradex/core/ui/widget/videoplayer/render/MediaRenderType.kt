/*
 * Lists the kinds of render a player can switch between; isLive tests for LIVE.
 */
package com.braradex.core.ui.widget.videoplayer.render

enum class MediaRenderType { NONE, LIVE, CLOUD, CARD }
