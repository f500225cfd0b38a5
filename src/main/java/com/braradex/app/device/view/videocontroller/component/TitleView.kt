/*
 * Landscape title bar for a video player: it inflates a layout whose back button also carries the
 * title, starts hidden, and is shown only while the player is full screen. attach must be called
 * first to give it the player. Until then the back button and the show/hide callback do nothing.
 * Screen-mode changes set visibility directly, while show/hide requests animate it and only take
 * effect in full screen.
 */
package com.braradex.app.device.view.videocontroller.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout

import com.braradex.app.device.databinding.LayoutVideoLandTitleViewBinding
import com.braradex.core.ui.widget.videoplayer.controller.IControlComponent
import com.braradex.core.ui.widget.videoplayer.controller.IVideoPlayerControl

/**
 * 顶部标题栏
 */
class TitleView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, styleAttr: Int = 0
) : FrameLayout(context, attributeSet, styleAttr), IControlComponent {

    /**
     * Inflated with attachToParent true, so the layout becomes this FrameLayout's child.
     */
    private val binding =
        LayoutVideoLandTitleViewBinding.inflate(LayoutInflater.from(context), this, true)

    private var videoPlayer: IVideoPlayerControl? = null

    init {
        // 默认隐藏，全屏时才显示
        visibility = GONE
        initClicks()
    }

    private fun initClicks() {
        //返回
        binding.btnBack.setOnClickListener {
            // Leaves full screen through the attached player, and does nothing before attach.
            videoPlayer?.exitScreenFull()
        }
    }

    fun setTitle(title: String) {
        // The title text is shown on the back button itself.
        binding.btnBack.text = title
    }

    override fun attach(videoPlayer: IVideoPlayerControl) {
        this.videoPlayer = videoPlayer
    }

    override val view: View
        get() = this

    override fun onVisibilityChanged(isDoVisible: Boolean, anim: Animation) {
        val videoPlayer = videoPlayer ?: return
        // Outside full screen, show/hide requests are ignored so the bar stays gone.
        if (!videoPlayer.isScreenFull()) return

        if (isDoVisible) {
            // The animation runs only when visibility actually changes, so repeated requests do
            // not replay it.
            if (visibility != VISIBLE) {
                visibility = VISIBLE
                startAnimation(anim)
            }
        } else {
            if (visibility == VISIBLE) {
                visibility = GONE
                startAnimation(anim)
            }
        }
    }

    override fun onScreenChange(isFullScreen: Boolean) {
        super.onScreenChange(isFullScreen)
        // Entering or leaving full screen sets visibility without animation.
        visibility = if (isFullScreen) VISIBLE else GONE
    }

}
