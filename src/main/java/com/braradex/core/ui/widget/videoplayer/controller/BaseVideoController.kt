/*
 * Hosts a set of control components inside a FrameLayout, passes each player callback on to them,
 * and runs a show/hide cycle that hides itself after a timeout. The player calls the overridden
 * callbacks here, and each one loops over the registered components in the order they were added.
 * setMediaPlayer and addControlComponent may be called in either order, because whichever runs
 * second attaches the component to the player. show() starts a delayed fadeOut, which calls
 * hide(), and isShowing stops repeated show or hide calls from running twice.
 */
package com.braradex.core.ui.widget.videoplayer.controller

import android.content.Context
import android.util.AttributeSet
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout

import com.braradex.core.ui.widget.videoplayer.render.MediaRenderDelegate
import com.braradex.core.ui.widget.videoplayer.render.MediaRenderType
import com.brirolin.core.media.source.impl.Speed

import java.io.File
import java.util.LinkedHashMap

/**
 * Subclasses can add their own behaviour through initView, controlComponentConfigure and
 * onVisibilityChanged; none of these do anything here.
 */
abstract class BaseVideoController @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IVideoComponentController {

    /**
     * Stays null until setMediaPlayer runs, so addControlComponent only attaches a component when
     * a player is already set.
     */
    protected var videoPlayer: IVideoPlayerControl? = null

    /**
     * The value is the isInclude flag. Insertion order sets dispatch order, and adding the same
     * component again replaces its flag instead of adding a second entry.
     */
    protected val controlComponents = LinkedHashMap<IControlComponent, Boolean>()

    // 自动隐藏的超时时间，默认4秒隐藏
    protected var fadeOutTimeout: Long = 4 * 1000
    /**
     * Checked by show and hide, so calling show twice does not play the animation or restart the
     * timer twice.
     */
    protected var isShowing = false

    /**
     * The same two animation objects are passed to every component on each visibility change.
     */
    private val showAnim = AlphaAnimation(0f, 1f)
    private val hideAnim = AlphaAnimation(1f, 0f)
    /**
     * Kept as one instance because removeCallbacks only cancels the same Runnable that was posted.
     */
    protected val fadeOut = Runnable { hide() }

    init {
        showAnim.setDuration(300)
        hideAnim.setDuration(300)
        // Runs while this base class is still being constructed, before a subclass's property
        // initializers, so an override must not read the subclass's own fields.
        initView()
    }

    protected open fun initView() {}

    /**
     * Zero or negative values are ignored; for example, setDismissTimeout(0) keeps the current
     * 4000 ms.
     */
    fun setDismissTimeout(timeOut: Long) {
        if (timeOut > 0) {
            fadeOutTimeout = timeOut
        }
    }

    fun setMediaPlayer(videoPlayer: IVideoPlayerControl) {
        this.videoPlayer = videoPlayer
        // Only a MediaRenderDelegate is told to send its callbacks to this controller.
        if (videoPlayer is MediaRenderDelegate) {
            videoPlayer.setVideoComponentController(this)
        }
        // Attaches components that were registered before a player existed.
        for ((key) in controlComponents) {
            key.attach(videoPlayer)
        }
    }

    /**
     * With isInclude false, the component still gets events, but its view is not added to this
     * layout.
     */
    fun addControlComponent(component: IControlComponent, isInclude: Boolean = true) {
        controlComponents[component] = isInclude
        videoPlayer?.let {
            component.attach(it)
        }
        component.setController(this)
        val view = component.view
        if (isInclude) {
            addView(view)
        }
        // Called last, after attach, setController and addView.
        controlComponentConfigure(component)
    }

    protected open fun controlComponentConfigure(component: IControlComponent) {}

    fun removeAllControlComponent() {
        // This removes every child view, including any a subclass added in initView. The player
        // binding is kept.
        removeAllViews()
        controlComponents.clear()
    }

    fun toggleShowState() {
        if (isShowing) {
            hide()
        } else {
            show()
        }
    }

    private fun handleVisibilityChanged(isVisible: Boolean, anim: Animation) {
        for ((key) in controlComponents) {
            key.onVisibilityChanged(isVisible, anim)
        }
        // Components are told first, then the subclass hook.
        onVisibilityChanged(isVisible, anim)
    }

    fun show() {
        if (!isShowing) {
            handleVisibilityChanged(true, showAnim)
            // For example, with the default timeout, show() leads to hide() 4000 ms later unless
            // the timer is restarted or stopped.
            startFadeOut()
            isShowing = true
        }
    }

    fun hide() {
        if (isShowing) {
            // Cancels the pending fadeOut so it does not fire after an explicit hide.
            stopFadeOut()
            handleVisibilityChanged(false, hideAnim)
            isShowing = false
        }
    }

    fun startFadeOut() {
        // Clearing the earlier post first means only one timer is pending, and the countdown
        // restarts at its full length. If the controller is hidden when it fires, hide() does
        // nothing.
        stopFadeOut()
        postDelayed(fadeOut, fadeOutTimeout)
    }

    fun stopFadeOut() {
        removeCallbacks(fadeOut)
    }

    protected open fun onVisibilityChanged(isVisible: Boolean, anim: Animation) {}

    override fun onRenderChange(cameraIndex: Int, type: MediaRenderType) {
        for ((key) in controlComponents) {
            key.onRenderChange(cameraIndex, type)
        }
    }

    open fun onScreenChange(isFullScreen: Boolean) {
        // Restarts the countdown, so the controls stay visible for a full timeout after switching
        // screens.
        startFadeOut()
        for ((key) in controlComponents) {
            key.onScreenChange(isFullScreen)
        }
    }

    override fun onFirstFrameRendered(cameraIndex: Int) {
        for ((key) in controlComponents) {
            key.onFirstFrameRendered(cameraIndex)
        }
    }

    override fun onScreenRecord(cameraIndex: Int, isRecording: Boolean) {
        for ((key) in controlComponents) {
            key.onScreenRecord(cameraIndex, isRecording)
        }
    }

    override fun onScreenRecordSuccess(cameraIndex: Int, file: File) {
        for ((key) in controlComponents) {
            key.onScreenRecordSuccess(cameraIndex, file)
        }
    }

    override fun onScreenRecordFailed(cameraIndex: Int) {
        for ((key) in controlComponents) {
            key.onScreenRecordFailed(cameraIndex)
        }
    }

    override fun onScreenShotSuccess(cameraIndex: Int, file: File) {
        // Restarts the countdown, which keeps the controls on screen after a screenshot succeeds.
        startFadeOut()
        for ((key) in controlComponents) {
            key.onScreenShotSuccess(cameraIndex, file)
        }
    }

    override fun onScreenShotFailed(cameraIndex: Int) {
        for ((key) in controlComponents) {
            key.onScreenShotFailed(cameraIndex)
        }
    }

    override fun onFrameRate(cameraIndex: Int, rate: String) {
        for ((key) in controlComponents) {
            key.onFrameRate(cameraIndex, rate)
        }
    }

    override fun onBitrate(cameraIndex: Int, bitrate: String) {
        for ((key) in controlComponents) {
            key.onBitrate(cameraIndex, bitrate)
        }
    }

    override fun onRenderStart(cameraIndex: Int) {
        for ((key) in controlComponents) {
            key.onRenderStart(cameraIndex)
        }
    }

    override fun onRenderComplete(cameraIndex: Int) {
        for ((key) in controlComponents) {
            key.onRenderComplete(cameraIndex)
        }
    }

    override fun onPlaybackError(cameraIndex: Int, time: Long, code: Int, message: String) {
        for ((key) in controlComponents) {
            key.onPlaybackError(cameraIndex, time, code, message)
        }
    }

    override fun onPlaybackComplete(cameraIndex: Int, startTime: Long) {
        for ((key) in controlComponents) {
            key.onPlaybackComplete(cameraIndex, startTime)
        }
    }

    override fun onPlaybackNotData(cameraIndex: Int) {
        for ((key) in controlComponents) {
            key.onPlaybackNotData()
        }
    }

    override fun onMute(cameraIndex: Int, isMute: Boolean) {
        for ((key) in controlComponents) {
            key.onMute(cameraIndex, isMute)
        }
    }

    override fun onSpeed(cameraIndex: Int, speed: Speed) {
        for ((key) in controlComponents) {
            key.onSpeed(cameraIndex, speed)
        }
    }

    override fun onPlaybackProgress(cameraIndex: Int, curTime: Long, startTime: Long) {
        for ((key) in controlComponents) {
            key.onPlaybackProgress(cameraIndex, curTime, startTime)
        }
    }

    override fun onPlaybackStart(cameraIndex: Int) {
        for ((key) in controlComponents) {
            key.onPlaybackStart()
        }
    }

    override fun onPlaybackFileLose(cameraIndex: Int) {
        for ((key) in controlComponents) {
            key.onPlaybackFileLose()
        }
    }

    override fun onPlaybackPause(cameraIndex: Int) {
        for ((key) in controlComponents) {
            key.onPlaybackPause()
        }
    }

    override fun onPlaybackResume(cameraIndex: Int) {
        for ((key) in controlComponents) {
            key.onPlaybackResume()
        }
    }

    override fun onShowLoading(cameraIndex: Int) {
        for ((key) in controlComponents) {
            key.onShowLoading(cameraIndex)
        }
    }

    override fun onHideLoading(cameraIndex: Int) {
        for ((key) in controlComponents) {
            key.onHideLoading(cameraIndex)
        }
    }

    override fun onScreenRecordDurationUpdate(cameraIndex: Int, duration: Long) {
        for ((key) in controlComponents) {
            key.onScreenRecordDurationUpdate(cameraIndex, duration)
        }
    }
}
