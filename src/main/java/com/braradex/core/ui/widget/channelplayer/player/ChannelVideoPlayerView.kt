/*
 * Presents the player interfaces as one view while splitting the work between two helpers.
 * renderDelegate owns the renders, playback, recording, resolutions and PTZ commands. delegate
 * owns the lens containers, controller visibility, full screen and lens selection. Most methods
 * forward to one of the two. initDeviceFacade, setVideoController and setPtzCameraIndex feed both
 * helpers, and the createRender and switch callbacks connect each new render to the view side. The
 * top-level functions let callers that hold only an IVideoPlayerControl reach lens count and error
 * display.
 */
package com.braradex.core.ui.widget.channelplayer.player

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.util.Consumer
import com.braradex.core.ui.databinding.LayoutChannelVideoPlayerViewBinding
import com.braradex.core.ui.widget.channelplayer.controller.BaseChannelVideoController
import com.braradex.core.ui.widget.channelplayer.render.BaseChannelMediaRender
import com.braradex.core.ui.widget.channelplayer.render.ChannelMediaRenderDelegate
import com.braradex.core.ui.widget.videoplayer.controller.IPtzInstruction
import com.braradex.core.ui.widget.videoplayer.controller.IVideoPlayerControl
import com.braradex.core.ui.widget.videoplayer.exception.PlayerException
import com.braradex.core.ui.widget.videoplayer.render.IMediaRenderChange
import com.braradex.core.ui.widget.videoplayer.render.MediaRenderType
import com.brirolin.core.data.structure.Resp
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.device.facade.Status
import com.brirolin.core.media.source.impl.Speed
import com.brirolin.core.media.source.impl.cloud.CloudVideoIndex
import com.brirolin.core.media.source.impl.live.LiveResolutions
import com.brirolin.core.universal.instructions.Coordinate
import com.brirolin.core.universal.instructions.PtzInstruction

/**
 * The multi-lens player: up to three lens containers laid out by [LayoutStyle], one render per
 * [MediaRenderType] (the current one plays every lens) and a controller on top. Call
 * initDeviceFacade, setVideoController and createRender first, then updateLayoutStyle and switch.
 */
class ChannelVideoPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), IVideoPlayerControl, IMediaRenderChange, IPtzInstruction,
    IChannelController {

    /**
     * Declared before delegate, which is built from it; property initializers run in this order.
     */
    private val binding = LayoutChannelVideoPlayerViewBinding.inflate(LayoutInflater.from(context), this, true)
    internal val renderDelegate = ChannelMediaRenderDelegate(context)
    private val delegate = ChannelVideoPlayerViewDelegate(this, binding, this)
    private var onScreenChange: ((Boolean) -> Unit)? = null
    private var portControlListener: (() -> Unit)? = null

    /**
     * Internal so that isMultiPlaying below can read the lens count through a cast.
     */
    internal val channelCount get() = delegate.channelCount

    init {
        // By default, first-frame events go to the view delegate only;
        // setObserveFirstFrameRendered replaces this while still calling the delegate first.
        renderDelegate.observeFirstFrameRendered = delegate::observeFirstFrameRendered
    }

    override fun initDeviceFacade(facade: DeviceFacade, channelCount: Int, virtualTrinocularChannel: Int) {
        // Both helpers receive the same channelCount; only the view delegate receives
        // virtualTrinocularChannel.
        renderDelegate.initDeviceFacade(facade, channelCount)
        delegate.initDeviceFacade(facade, channelCount, virtualTrinocularChannel)
    }

    override fun setVideoController(controller: BaseChannelVideoController) {
        // The render delegate gets the controller as its event target, then the controller gets
        // this view as its player (attaching its current components), and the view delegate comes
        // last.
        renderDelegate.setVideoComponentController(controller)
        controller.setMediaPlayer(this)
        delegate.setVideoController(controller)
    }

    /** Builds the render of [type] with a zoomable texture per lens. */
    override fun createRender(type: MediaRenderType, action: ((BaseChannelMediaRender) -> Unit)?) {
        // The texture is created before the caller's action runs, so the action sees a render that
        // already has its lens textures.
        renderDelegate.createRender(type) {
            delegate.createCustomTextureView(it, type)
            action?.invoke(it)
        }
    }

    /** The new render is put into the lens containers shortly after the switch, then plays. */
    override fun switch(type: MediaRenderType, action: ((BaseChannelMediaRender) -> Unit)?) {
        // The render is attached to the lens containers and its type recorded before the caller's
        // action runs.
        renderDelegate.switch(type) {
            delegate.attachToRender(it)
            delegate.switchMediaRenderType(type)
            action?.invoke(it)
        }
    }

    override fun currentRenderType(): MediaRenderType = renderDelegate.currentRenderType()
    override fun currentRender(): BaseChannelMediaRender? = renderDelegate.currentRender()

    /**
     * Replaces any earlier observer; the view delegate is still told before the new observer.
     */
    fun setObserveFirstFrameRendered(observer: (Int) -> Unit) {
        renderDelegate.observeFirstFrameRendered = {
            delegate.observeFirstFrameRendered(it)
            observer(it)
        }
    }

    fun setOnLayoutStyleChange(listener: (LayoutStyle) -> Unit) {
        delegate.onLayoutStyleChange = listener
    }

    fun setOnScreenChangeListener(listener: (Boolean) -> Unit) {
        onScreenChange = listener
    }

    fun setPortControlListener(listener: () -> Unit) {
        portControlListener = listener
    }

    fun setCameraIndexThumbnail(cameraIndex: Int, path: String, placeholder: Int) =
        delegate.setCameraIndexThumbnail(cameraIndex, path, placeholder)

    /**
     * The bitmap arrives through the callback from the render delegate, not as a return value.
     */
    fun screenshotThumbnail(cameraIndex: Int, callback: (Bitmap?) -> Unit) =
        renderDelegate.screenshotThumbnail(cameraIndex, callback)

    fun getPtzCameraIndex(): Int = delegate.ptzCameraIndex

    fun getCurrentChannelIndex(): Int = delegate.currentChannelIndex()

    /** Plays the current render again from a stop. */
    fun replay() {
        // stop() uses the default isStop of the IVideoPlayerControl declaration; play() then
        // restarts the current render.
        stop()
        play()
    }

    /** Resolutions of the selected lens. */
    fun queryCurrentVideoResolutions(callback: (LiveResolutions) -> Unit) =
        queryCurrentVideoResolutions(delegate.currentChannelIndex(), callback)

    // IChannelController
    override fun toggleShowState() = delegate.toggleShowState()
    override fun show() = delegate.show()
    override fun hide() = delegate.hide()
    override fun startFadeOut() = delegate.startFadeOut()
    override fun stopFadeOut() = delegate.stopFadeOut()
    override fun isShowing(): Boolean = delegate.isShowing()
    override fun updateLayoutStyle(style: LayoutStyle) = delegate.updateLayoutStyle(style)
    override fun expand() = delegate.expand()
    override fun collapse() = delegate.collapse()
    override fun openPIP() = delegate.openPIP()
    override fun currentLayoutStyle(): LayoutStyle = delegate.currentLayoutStyle()
    override fun currentChannelIndex(): Int = delegate.currentChannelIndex()

    // IVideoPlayerControl
    override fun play() = renderDelegate.play()
    override fun resume() = renderDelegate.resume()
    override fun pause() = renderDelegate.pause()
    override fun stop(isStop: Boolean) = renderDelegate.stop(isStop)
    override fun seekTo(time: Long) = renderDelegate.seekTo(time)
    override fun isPlaying(cameraIndex: Int): Boolean = renderDelegate.isPlaying(cameraIndex)
    override fun isMute(cameraIndex: Int): Boolean = renderDelegate.isMute(cameraIndex)
    override fun mute(cameraIndex: Int, mute: Boolean) = renderDelegate.mute(cameraIndex, mute)
    override fun screenshot(cameraIndex: Int) = renderDelegate.screenshot(cameraIndex)
    override fun startScreenRecord(cameraIndex: Int) = renderDelegate.startScreenRecord(cameraIndex)
    override fun stopScreenRecord(cameraIndex: Int) = renderDelegate.stopScreenRecord(cameraIndex)
    override fun isScreenRecording(cameraIndex: Int): Boolean = renderDelegate.isScreenRecording(cameraIndex)
    override fun setSpeed(cameraIndex: Int, speed: Speed) = renderDelegate.setSpeed(cameraIndex, speed)
    override fun currentSpeed(cameraIndex: Int): Speed = renderDelegate.currentSpeed(cameraIndex)
    override fun setRecordDataSource(cameraIndex: Int, dataSource: CloudVideoIndex.Record) =
        renderDelegate.setRecordDataSource(cameraIndex, dataSource)
    override fun resize() = renderDelegate.resize()
    override fun currentVideoResolution(cameraIndex: Int): Int = renderDelegate.currentVideoResolution(cameraIndex)
    override fun switchVideoResolution(cameraIndex: Int, resolution: LiveResolutions) =
        renderDelegate.switchVideoResolution(cameraIndex, resolution)
    override fun queryCurrentVideoResolutions(cameraIndex: Int, callback: (LiveResolutions) -> Unit) =
        renderDelegate.queryCurrentVideoResolutions(cameraIndex, callback)
    override fun querySupportedResolutions(cameraIndex: Int, callback: Consumer<Resp<List<LiveResolutions>>>) =
        renderDelegate.querySupportedResolutions(cameraIndex, callback)
    override fun isRendered(): Boolean = renderDelegate.isRendered()
    override fun onUpdateConnectStatus(status: Status) = renderDelegate.onUpdateConnectStatus(status)
    override fun connect() = renderDelegate.connect()
    override fun connected(): Boolean = renderDelegate.connected()
    override fun deviceId(): String? = renderDelegate.deviceId()

    /** The lens selection follows the PTZ lens. */
    override fun setPtzCameraIndex(index: Int) {
        // The render delegate is told first; the view delegate's ptzCameraIndex is what
        // getPtzCameraIndex reads.
        renderDelegate.setPtzCameraIndex(index)
        delegate.ptzCameraIndex = index
    }

    override fun isScreenFull(): Boolean = delegate.isScreenFull()

    override fun enterScreenFull() {
        // The listener is called only when delegate.enterScreenFull returns true; exitScreenFull
        // below follows the same rule.
        if (delegate.enterScreenFull()) onScreenChange?.invoke(true)
    }

    override fun exitScreenFull() {
        if (delegate.exitScreenFull()) onScreenChange?.invoke(false)
    }

    override fun portControllerState() {
        // Does nothing unless setPortControlListener was called.
        portControlListener?.invoke()
    }

    // IPtzInstruction
    override fun turnTo(index: Int?, coordinate: Coordinate?) = renderDelegate.turnTo(index, coordinate)
    /**
     * The PTZ commands go only to the render delegate; the view delegate is not involved.
     */
    override fun turnTo(x: Float, y: Float) = renderDelegate.turnTo(x, y)
    override fun move(cmd: PtzInstruction.Direction, cameraIndex: Int) = renderDelegate.move(cmd, cameraIndex)
    override fun ptzCurrent(callback: Consumer<Resp<PtzInstruction.PtzPosition>>) = renderDelegate.ptzCurrent(callback)
}

/** True while any lens of the player shows a picture. */
fun isMultiPlaying(videoPlayer: IVideoPlayerControl?): Boolean {
    // A player that is not a ChannelVideoPlayerView counts as one lens, so only lens 0 is asked. A
    // three-lens view asks lenses 0, 1 and 2, and the first one playing ends the search. A null
    // player gives false because of the check before the &&.
    val lenses = (videoPlayer as? ChannelVideoPlayerView)?.channelCount ?: 1
    return videoPlayer != null && (0 until lenses).any { videoPlayer.isPlaying(it) }
}

/**
 * Without the JvmName, both functions would compile to the same static method signature in this
 * file's class and clash.
 */
@JvmName("isMultiPlayingOf")
fun IVideoPlayerControl?.isMultiPlaying(): Boolean = isMultiPlaying(this)

/** Shows [e] on the multi-lens player's controller; other players ignore it. */
fun onError(videoPlayer: IVideoPlayerControl?, e: PlayerException) {
    (videoPlayer as? ChannelVideoPlayerView)?.renderDelegate?.onError(e)
}

/**
 * Renamed on the JVM for the same reason as isMultiPlayingOf; both forms do nothing for players
 * that are not ChannelVideoPlayerView.
 */
@JvmName("onErrorOf")
fun IVideoPlayerControl?.onError(e: PlayerException) = onError(this, e)
