package com.braradex.core.ui.widget.videoplayer.render

import com.braradex.core.ui.widget.channelplayer.render.BaseChannelMediaRender

/** A player holding one render per type, of which one is current. */
interface IMediaRenderChange {
    fun createRender(type: MediaRenderType, action: ((BaseChannelMediaRender) -> Unit)? = null)

    /** Makes the render of [type] current; [action] gets it before it plays. */
    fun switch(type: MediaRenderType, action: ((BaseChannelMediaRender) -> Unit)? = null)

    fun currentRenderType(): MediaRenderType

    fun currentRender(): BaseChannelMediaRender? = null
}

fun IMediaRenderChange.isLive(): Boolean = currentRenderType() == MediaRenderType.LIVE
