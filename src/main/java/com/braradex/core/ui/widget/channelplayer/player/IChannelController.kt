package com.braradex.core.ui.widget.channelplayer.player

import com.braradex.core.ui.widget.channelplayer.controller.BaseChannelVideoController
import com.brirolin.core.device.facade.DeviceFacade

/** Lens layout (expand, collapse, picture in picture) and controller visibility of the multi-lens player. */
interface IChannelController {
    fun toggleShowState()
    fun show()
    fun hide()
    fun startFadeOut()
    fun stopFadeOut()
    fun isShowing(): Boolean
    fun setVideoController(controller: BaseChannelVideoController)
    fun initDeviceFacade(facade: DeviceFacade, channelCount: Int, virtualTrinocularChannel: Int = -1)
    fun updateLayoutStyle(style: LayoutStyle)
    fun expand()
    fun collapse()
    fun openPIP()
    fun currentLayoutStyle(): LayoutStyle
    fun currentChannelIndex(): Int
}

/** IDLE: nothing laid out yet; EXPAND: lenses stacked; COLLAPSE: first lens over the others; PIP: small lenses over the first; NONE: full screen. */
enum class LayoutStyle { IDLE, EXPAND, COLLAPSE, PIP, NONE }
