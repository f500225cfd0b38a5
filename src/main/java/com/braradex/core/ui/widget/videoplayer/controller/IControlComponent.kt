/*
 * A control component is a view that, once attached to a player, receives the controller's
 * callbacks along with visibility and screen changes.
 */
package com.braradex.core.ui.widget.videoplayer.controller

import android.view.View
import android.view.animation.Animation

interface IControlComponent : IVideoComponentController {

    val view: View

    fun attach(videoPlayer: IVideoPlayerControl)

    fun onVisibilityChanged(isDoVisible: Boolean, anim: Animation) {}

    fun onScreenChange(isFullScreen: Boolean) {}

    fun setController(controller: BaseVideoController) {}

}
