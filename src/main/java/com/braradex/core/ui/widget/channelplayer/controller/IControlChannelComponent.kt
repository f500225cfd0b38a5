/*
 * Contract for a channel player component: implementers must supply its view and accept attachment
 * to a player control, while the remaining callbacks default to doing nothing.
 */
package com.braradex.core.ui.widget.channelplayer.controller

import android.view.View
import android.view.animation.Animation
import com.braradex.core.ui.widget.channelplayer.player.LayoutStyle
import com.braradex.core.ui.widget.videoplayer.controller.IVideoComponentController
import com.braradex.core.ui.widget.videoplayer.controller.IVideoPlayerControl

interface IControlChannelComponent :IVideoComponentController{

    fun getComponentView(): View?

    fun attach(videoPlayer: IVideoPlayerControl)

    /**
     * Passes the animation together with the new visibility flag, for implementers that react to
     * visibility changes.
     */
    fun onVisibilityChanged(isDoVisible: Boolean, anim: Animation) {}

    fun onScreenChange(isFullScreen: Boolean) {}

    fun onRetry() {}

    fun updateScreenLayoutStyle(style: LayoutStyle){}

    fun setController(controller: BaseChannelVideoController) {}

    fun setGestureVideoController(controller: IChannelGestureVideoController) {}

}
