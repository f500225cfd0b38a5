/*
 * Coordinates the live, card and cloud renders of one device's channels. It keeps at most one
 * render per type and one current render, and forwards playback, recording, resolution and PTZ
 * calls to that current render. With no current render, queries return fallbacks instead.
 * initDeviceFacade must run before createRender, and setVideoComponentController must run before
 * any render is created or switched to. switch replaces the current render, stops and detaches the
 * old one, and posts a delayed start on the main thread. Mute and PTZ camera choices are stored
 * here so they carry over to later renders and controllers.
 */
package com.braradex.core.ui.widget.channelplayer.render

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.util.ArrayMap

import androidx.core.util.Consumer

import com.blankj.utilcode.util.LogUtils
import com.braradex.core.ui.widget.videoplayer.controller.IPtzInstruction
import com.braradex.core.ui.widget.videoplayer.controller.IVideoComponentController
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

internal class ChannelMediaRenderDelegate(private val context: Context) :
    IVideoPlayerControl,
    IMediaRenderChange,
    IPtzInstruction {

    /**
     * Stays null until the first successful switch. Until then, forwarded commands do nothing and
     * queries return false, true for isMute, Speed.x1 or -1.
     */
    private var curRender: BaseChannelMediaRender? = null
    /**
     * Stays NONE until the first switch. switch compares against it to spot the first switch and
     * to ignore a switch to the type already shown.
     */
    private var curRenderType = MediaRenderType.NONE
    /**
     * Keyed by MediaRenderType name, so each type is created at most once and later switches reuse
     * that instance.
     */
    private val renders = ArrayMap<String, BaseChannelMediaRender>()
    private var facade: DeviceFacade? = null

    /**
     * play reapplies this to camera 0, so a render switched in later inherits the user's last mute
     * choice.
     */
    private var lastMute = false
    /**
     * Can be replaced at any time. Renders hold the wrapper below, which reads this property only
     * when a frame event arrives.
     */
    var observeFirstFrameRendered: ((Int) -> Unit)? = null
    // Forwards first-frame events of every render to the current external observer
    private val _observeFirstFrameRendered: (Int) -> Unit = { index: Int ->
        observeFirstFrameRendered?.invoke(index)
    }
    /**
     * Stored so that a controller attached later still receives the index chosen earlier.
     */
    private var ptzCameraIndex = 0
    /**
     * Render creation, switch and onError read this. Calling them before
     * setVideoComponentController throws UninitializedPropertyAccessException.
     */
    private lateinit var component: IVideoComponentController
    private var channelCount = 0
    /**
     * Set to true when switching away from NONE. The delayed start then skips play, so the first
     * render shown does not auto-play.
     */
    private var initSwitch = false

    /**
     * channelCount is handed to each render's initDeviceMediaSource when that render is created.
     * Renders that already exist keep the old values.
     */
    internal fun initDeviceFacade(facade: DeviceFacade, channelCount: Int) {
        this.channelCount = channelCount
        this.facade = facade
    }

    internal fun setVideoComponentController(controller: IVideoComponentController) {
        this.component = controller
        controller.setPtzCameraIndex(ptzCameraIndex)
    }

    override fun turnTo(index: Int?, coordinate: Coordinate?) {
        curRender?.let {
            (it as? IPtzInstruction)?.turnTo(index, coordinate)
        }
    }

    override fun turnTo(x: Float, y: Float) {
        // Runs the interface's default implementation first, then forwards to the current render
        // if it supports PTZ.
        super<IPtzInstruction>.turnTo(x, y)
        curRender?.let {
            (it as? IPtzInstruction)?.turnTo(x, y)
        }
    }

    override fun move(cmd: PtzInstruction.Direction, cameraIndex: Int) {
        curRender?.let {
            (it as? IPtzInstruction)?.move(cmd, cameraIndex)
        }
    }

    /**
     * The callback is never invoked when there is no current render or when it does not implement
     * IPtzInstruction.
     */
    override fun ptzCurrent(callback: Consumer<Resp<PtzInstruction.PtzPosition>>) {
        curRender?.run {
            (this as? IPtzInstruction)?.ptzCurrent(callback)
        }

    }

    override fun onUpdateConnectStatus(status: Status) {
        curRender?.onUpdateConnectStatus(status)
    }

    override fun isRendered(): Boolean = curRender?.isRendered() ?: false

    override fun play() {
        LogUtils.i("play lastMute:$lastMute")
        curRender?.let {
            it.play()
            // Mute is reapplied after every play because a newly started render may not share the
            // previous one's audio state.
            it.mute(0, lastMute)
        }
    }

    override fun resume() {
        curRender?.resume()
    }

    override fun pause() {
        curRender?.pause()
    }

    override fun stop(isStop: Boolean) {
        curRender?.stop(isStop)
    }

    override fun isPlaying(cameraIndex: Int): Boolean {
        return curRender?.isPlaying(cameraIndex) ?: false
    }

    override fun startScreenRecord(cameraIndex: Int) {
        curRender?.startScreenRecord(cameraIndex)
    }

    override fun stopScreenRecord(cameraIndex: Int) {
        curRender?.stopScreenRecord(cameraIndex)
    }

    override fun isScreenRecording(cameraIndex: Int): Boolean {
        val value = curRender?.isScreenRecording(cameraIndex) ?: false
        LogUtils.d("isScreenRecording cameraIndex[$cameraIndex] = $value ")
        return value
    }

    /**
     * With no current render, the callback receives null at once, so the caller is not left
     * waiting.
     */
    fun screenshotThumbnail(cameraIndex: Int, callback: (Bitmap?) -> Unit) {
        curRender?.run {
            this.screenshotThumbnail(cameraIndex, callback)
        } ?: callback.invoke(null)
    }

    override fun screenshot(cameraIndex: Int) {
        curRender?.screenshot(cameraIndex)
    }

    override fun mute(cameraIndex: Int, mute: Boolean) {
        // Recorded even without a current render, so the next play applies it.
        lastMute = mute
        LogUtils.i("play lastMute mute = $mute")
        curRender?.mute(cameraIndex, mute)
    }

    override fun isMute(cameraIndex: Int): Boolean {
        return curRender?.isMute(cameraIndex) ?: true
    }

    override fun setSpeed(cameraIndex: Int, speed: Speed) {
        curRender?.setSpeed(cameraIndex, speed)
    }

    override fun currentSpeed(cameraIndex: Int): Speed {
        return curRender?.currentSpeed(cameraIndex) ?: Speed.x1
    }

    override fun setRecordDataSource(cameraIndex: Int, dataSource: CloudVideoIndex.Record) {
        curRender?.setRecordDataSource(cameraIndex, dataSource)

    }

    /**
     * The index is stored and sent to the controller even when no render exists yet.
     */
    override fun setPtzCameraIndex(index: Int) {
        curRender?.setPtzCameraIndex(index)
        ptzCameraIndex = index
        if (::component.isInitialized) {
            component.setPtzCameraIndex(index)
        }
    }

    override fun resize() {
        curRender?.resize()
    }

    override fun seekTo(time: Long) {
        curRender?.seekTo(time)
    }

    override fun querySupportedResolutions(
        cameraIndex: Int,
        callback: Consumer<Resp<List<LiveResolutions>>>
    ) {
        curRender?.querySupportedResolutions(cameraIndex, callback)
    }

    override fun currentVideoResolution(cameraIndex: Int): Int {
        return curRender?.currentVideoResolution(cameraIndex) ?: -1
    }

    override fun switchVideoResolution(cameraIndex: Int,  resolution: LiveResolutions) {
        curRender?.switchVideoResolution(cameraIndex, resolution)
    }

    override fun queryCurrentVideoResolutions(
        cameraIndex: Int,
        callback: ((resolution: LiveResolutions) -> Unit)
    ) {
        curRender?.queryCurrentVideoResolutions(cameraIndex, callback)
    }

    /**
     * Throws IllegalArgumentException while no facade is set. NONE and other types are ignored.
     * Creating a type that already exists does nothing, and its action is not invoked again.
     */
    override fun createRender(type: MediaRenderType, action: ((BaseChannelMediaRender) -> Unit)?) {
        if (facade == null) {
            throw IllegalArgumentException("先调用[initDeviceFacade]")
        }
        when (type) {
            MediaRenderType.LIVE -> createLiveRender(action)
            MediaRenderType.CARD -> createCardRender(action)
            MediaRenderType.CLOUD -> createCloudRender(action)
            else -> Unit
        }
    }

    override fun currentRender(): BaseChannelMediaRender? {
        return curRender
    }

    /**
     * The action runs once, before the render is cached. Every render gets the same first-frame
     * forwarder, so all events reach one observer.
     */
    private fun createLiveRender(action: ((BaseChannelMediaRender) -> Unit)?) {
        if (!renders.containsKey(MediaRenderType.LIVE.name)) {
            ChannelLiveMediaRender(
                context,
                component
            ).apply {
                initDeviceMediaSource(facade!!, channelCount)
                observeFirstFrameRendered = _observeFirstFrameRendered
                action?.invoke(this)
                renders[MediaRenderType.LIVE.name] = this
            }
        }
    }

    private fun createCloudRender(action: ((BaseChannelMediaRender) -> Unit)?) {
        if (!renders.containsKey(MediaRenderType.CLOUD.name)) {
            ChannelCloudMediaRender(
                context,
                component
            ).apply {
                initDeviceMediaSource(facade!!, channelCount)
                observeFirstFrameRendered = _observeFirstFrameRendered
                action?.invoke(this)
                renders[MediaRenderType.CLOUD.name] = this
            }
        }
    }

    private fun createCardRender(action: ((BaseChannelMediaRender) -> Unit)?) {
        if (!renders.containsKey(MediaRenderType.CARD.name)) {
            ChannelCardMediaRender(
                context,
                component
            ).apply {
                initDeviceMediaSource(facade!!, channelCount)
                observeFirstFrameRendered = _observeFirstFrameRendered
                action?.invoke(this)
                renders[MediaRenderType.CARD.name] = this
            }
        }
    }

    override fun switch(type: MediaRenderType, action: ((BaseChannelMediaRender) -> Unit)?) {
        // Returns early if the requested type was never created or is already current.
        val render = renders[type.name] ?: return
        if (curRenderType == type) return

        LogUtils.i(tag, "switch切换 [$curRenderType -> $type]")
        initSwitch = curRenderType == MediaRenderType.NONE
        curRenderType = type
        // The old render is stopped through this delegate while curRender still points to it. It
        // is then detached with -1 before the reference is replaced.
        val isSameRender = curRender == render
        if (!isSameRender) {
            stop()
            curRender?.detach(-1)
        }
        curRender = render

        // Drops any start still pending from an earlier switch. For example, switching to LIVE and
        // then to CLOUD within 800 ms starts only CLOUD.
        renderHandle.removeCallbacksAndMessages(null)
        component.onShowLoading()
        component.onRenderChange(0, type)
        // Start the new render after a short delay; the first switch does not auto-play
        renderHandle.postDelayed({
            // curRender is read when the post fires, not when it was scheduled, so the render
            // started is whichever one is current after the delay.
            curRender?.run {
                action?.invoke(this)
                LogUtils.d(tag, "curRender initSwitch:$initSwitch")
                if (!initSwitch) play()
            }
        }, 800L)
    }

    override fun connect() {
        super.connect()
        // The interface's default connect runs first, then the facade connects if one was set.
        facade?.connect()
    }

    override fun deviceId(): String? {
        return facade?.deviceId
    }

    override fun connected(): Boolean {
        // Without a facade, the answer comes from the interface's default implementation.
        return facade?.connected() ?: super.connected()
    }

    override fun currentRenderType(): MediaRenderType {
        return curRenderType
    }

    /**
     * Bound to the main looper, so the delayed render start runs on the UI thread.
     */
    private val renderHandle = Handler(Looper.getMainLooper())
    private val tag = ChannelMediaRenderDelegate::class.java.simpleName

    /**
     * Forwards player errors to the controller. This requires setVideoComponentController to have
     * run first.
     */
    internal fun onError(e: PlayerException) {

        component.onError(e)

    }

}
