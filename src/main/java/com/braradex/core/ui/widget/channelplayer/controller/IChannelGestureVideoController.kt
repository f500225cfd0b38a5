package com.braradex.core.ui.widget.channelplayer.controller

/** Lets a component hold the controls on screen (stopFadeOut) and let them hide again (startFadeOut). */
interface IChannelGestureVideoController {
    fun startFadeOut()
    fun stopFadeOut()
}
