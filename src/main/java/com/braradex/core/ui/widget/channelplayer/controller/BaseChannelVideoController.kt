/*
 * Keeps an ordered registry of control components and fans every player, render and visibility
 * event out to them. The player and the gesture controller are stored when set. Components already
 * registered receive them at once, and components added later receive them in addControlComponent,
 * so the two orders of calls end in the same wiring. Each added component is wired in a fixed
 * order: player, gesture controller, this controller, its view, then the subclass hook. Events are
 * sent in insertion order of the LinkedHashMap.
 */
package com.braradex.core.ui.widget.channelplayer.controller

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.widget.FrameLayout
import com.braradex.core.ui.widget.channelplayer.player.LayoutStyle
import com.braradex.core.ui.widget.videoplayer.controller.IVideoComponentController
import com.braradex.core.ui.widget.videoplayer.controller.IVideoPlayerControl
import com.braradex.core.ui.widget.videoplayer.controller.currentMediaRenderType
import com.braradex.core.ui.widget.videoplayer.exception.PlayerException
import com.braradex.core.ui.widget.videoplayer.render.MediaRenderType
import com.brirolin.core.device.facade.Status
import com.brirolin.core.media.source.impl.Speed
import com.brirolin.core.media.source.impl.live.LiveResolutions
import java.io.File

/**
 * Multi-lens counterpart of BaseVideoController: a FrameLayout over the player that passes every
 * player and render event to its components, in the order they were added. Showing and hiding
 * is driven by the player view (IChannelController).
 */
abstract class BaseChannelVideoController @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IVideoComponentController {

    /**
     * Null until setMediaPlayer runs. isMediaCloud passes it to the currentMediaRenderType
     * extension even while it is still null.
     */
    protected var videoPlayer: IVideoPlayerControl? = null
    /**
     * Kept so that components added after setGestureVideoController still receive it.
     */
    private var gestureController: IChannelGestureVideoController? = null

    /** The value records whether the component's view was added to this layout. */
    protected val controlComponents = LinkedHashMap<IControlChannelComponent, Boolean>()

    /**
     * Components registered before this call are attached here; components added later are
     * attached in addControlComponent.
     */
    fun setMediaPlayer(videoPlayer: IVideoPlayerControl) {
        this.videoPlayer = videoPlayer
        controlComponents.keys.forEach { it.attach(videoPlayer) }
    }

    fun setGestureVideoController(controller: IChannelGestureVideoController) {
        gestureController = controller
        controlComponents.keys.forEach { it.setGestureVideoController(controller) }
    }

    /** With isInclude the component's view (if it has one) is added over the player. */
    fun addControlComponent(component: IControlChannelComponent, isInclude: Boolean = true) {
        // Putting a component that is already a key only overwrites its flag; the LinkedHashMap
        // keeps its original place in the event order.
        controlComponents[component] = isInclude
        videoPlayer?.let { component.attach(it) }
        gestureController?.let { component.setGestureVideoController(it) }
        // The subclass hook at the end runs only after the component holds the player, gesture
        // controller, this controller and its view, so it sees a fully wired component.
        component.setController(this)
        // A component without a view is still registered and receives every event.
        if (isInclude) component.getComponentView()?.let { addView(it) }
        controlComponentConfigure(component)
    }

    /**
     * Empty by default; subclasses override it for per-component setup.
     */
    protected open fun controlComponentConfigure(component: IControlChannelComponent) {}

    /**
     * Removes every child view of this layout, not only the component views, and clears the
     * registry. videoPlayer and gestureController stay set, so components added afterwards are
     * wired again.
     */
    fun removeAllControlComponent() {
        removeAllViews()
        controlComponents.clear()
    }

    /** Cloud playback needs no device connection. */
    fun isMediaCloud(): Boolean = videoPlayer.currentMediaRenderType() == MediaRenderType.CLOUD

    /**
     * With no animation, nothing is notified: neither the components nor the subclass hook. With
     * one, the components hear first and the subclass last.
     */
    fun handleVisibilityChanged(isVisible: Boolean, anim: Animation?) {
        val a = anim ?: return
        controlComponents.keys.forEach { it.onVisibilityChanged(isVisible, a) }
        onVisibilityChanged(isVisible, a)
    }

    protected open fun onVisibilityChanged(isVisible: Boolean, anim: Animation) {}

    /**
     * An override that does not call super stops the components from being told about the screen
     * change.
     */
    open fun onScreenChange(isFullScreen: Boolean) {
        controlComponents.keys.forEach { it.onScreenChange(isFullScreen) }
    }

    fun updateScreenLayoutStyle(style: LayoutStyle) {
        controlComponents.keys.forEach { it.updateScreenLayoutStyle(style) }
    }

    /**
     * Iterates over a copy of the keys, so a component that adds or removes components while
     * handling an event cannot break the loop. Such changes take effect from the next event.
     */
    private inline fun each(action: (IControlChannelComponent) -> Unit) = controlComponents.keys.toList().forEach(action)

    /**
     * Every override below passes its arguments unchanged to each component in registration order;
     * cameraIndex names the lens the event came from.
     */
    override fun onCameraSelectedChange(cameraIndex: Int) = each { it.onCameraSelectedChange(cameraIndex) }
    override fun setPtzCameraIndex(index: Int) = each { it.setPtzCameraIndex(index) }
    override fun onRenderChange(cameraIndex: Int, type: MediaRenderType) = each { it.onRenderChange(cameraIndex, type) }
    override fun onFirstFrameRendered(cameraIndex: Int) = each { it.onFirstFrameRendered(cameraIndex) }
    override fun onScreenRecord(cameraIndex: Int, isRecording: Boolean) = each { it.onScreenRecord(cameraIndex, isRecording) }
    override fun onScreenRecordSuccess(cameraIndex: Int, file: File) = each { it.onScreenRecordSuccess(cameraIndex, file) }
    override fun onScreenRecordFailed(cameraIndex: Int) = each { it.onScreenRecordFailed(cameraIndex) }
    override fun onScreenRecordDurationUpdate(cameraIndex: Int, duration: Long) = each { it.onScreenRecordDurationUpdate(cameraIndex, duration) }
    override fun onScreenShotSuccess(cameraIndex: Int, file: File) = each { it.onScreenShotSuccess(cameraIndex, file) }
    override fun onScreenShotFailed(cameraIndex: Int) = each { it.onScreenShotFailed(cameraIndex) }
    override fun onFrameRate(cameraIndex: Int, rate: String) = each { it.onFrameRate(cameraIndex, rate) }
    override fun onBitrate(cameraIndex: Int, bitrate: String) = each { it.onBitrate(cameraIndex, bitrate) }
    override fun onNetworkSpeed(cameraIndex: Int, rate: String) = each { it.onNetworkSpeed(cameraIndex, rate) }
    /**
     * isCharging and showing are forwarded as received; this controller does not interpret them.
     */
    override fun onBattery(cameraIndex: Int, rate: Int, isCharging: Boolean, showing: Boolean) = each { it.onBattery(cameraIndex, rate, isCharging, showing) }
    override fun onPlaySignal(cameraIndex: Int, rate: Int) = each { it.onPlaySignal(cameraIndex, rate) }
    override fun onRenderStart(cameraIndex: Int) = each { it.onRenderStart(cameraIndex) }
    override fun onRenderComplete(cameraIndex: Int) = each { it.onRenderComplete(cameraIndex) }
    override fun onPlaybackError(cameraIndex: Int, time: Long, code: Int, message: String) = each { it.onPlaybackError(cameraIndex, time, code, message) }
    override fun onPlaybackComplete(cameraIndex: Int, startTime: Long) = each { it.onPlaybackComplete(cameraIndex, startTime) }
    override fun onPlaybackNotData(cameraIndex: Int) = each { it.onPlaybackNotData(cameraIndex) }
    override fun onPlaybackStart(cameraIndex: Int) = each { it.onPlaybackStart(cameraIndex) }
    override fun onPlaybackFileLose(cameraIndex: Int) = each { it.onPlaybackFileLose(cameraIndex) }
    override fun onPlaybackPause(cameraIndex: Int) = each { it.onPlaybackPause(cameraIndex) }
    override fun onPlaybackResume(cameraIndex: Int) = each { it.onPlaybackResume(cameraIndex) }
    override fun onPlaybackProgress(cameraIndex: Int, curTime: Long, startTime: Long) = each { it.onPlaybackProgress(cameraIndex, curTime, startTime) }
    override fun onMute(cameraIndex: Int, isMute: Boolean) = each { it.onMute(cameraIndex, isMute) }
    override fun onSpeed(cameraIndex: Int, speed: Speed) = each { it.onSpeed(cameraIndex, speed) }
    override fun onShowLoading(cameraIndex: Int) = each { it.onShowLoading(cameraIndex) }
    override fun onHideLoading(cameraIndex: Int) = each { it.onHideLoading(cameraIndex) }
    /**
     * Errors and connection status carry no lens index, so every component receives them once,
     * whichever lens they concern.
     */
    override fun onError(e: PlayerException) = each { it.onError(e) }
    override fun onUpdateConnectStatus(status: Status) = each { it.onUpdateConnectStatus(status) }
    override fun onUpdateLiveResolutions(cameraIndex: Int, resolutions: LiveResolutions) = each { it.onUpdateLiveResolutions(cameraIndex, resolutions) }
}
