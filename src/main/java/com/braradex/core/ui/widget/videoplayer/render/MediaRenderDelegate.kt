package com.braradex.core.ui.widget.videoplayer.render

import android.content.Context
import android.util.ArrayMap
import android.view.TextureView
import android.view.ViewGroup

import androidx.core.util.Consumer

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.braradex.core.ui.widget.channelplayer.render.BaseChannelMediaRender
import com.braradex.core.ui.widget.videoplayer.controller.IPtzInstruction
import com.braradex.core.ui.widget.videoplayer.controller.IVideoComponentController
import com.braradex.core.ui.widget.videoplayer.controller.IVideoPlayerControl
import com.brirolin.core.data.structure.Resp
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.device.facade.Status
import com.brirolin.core.media.source.impl.Speed
import com.brirolin.core.media.source.impl.cloud.CloudVideoIndex
import com.brirolin.core.media.source.impl.live.LiveResolutions
import com.brirolin.core.universal.instructions.Coordinate
import com.brirolin.core.universal.instructions.PtzInstruction

/**
 * These strings are the map keys for the created renders, while switch looks renders up by
 * type.name, so each constant must equal the matching MediaRenderType enum name or switch will
 * never find that render.
 */
const val LIVE = "LIVE";
const val CLOUD = "CLOUD";
const val CARD = "CARD";

/**
 * Keeps at most one render per media type, keyed by the constants above, and forwards every
 * player, recording, resolution and PTZ call to whichever render is current; with no current
 * render, queries fall back to fixed defaults and commands are dropped.
 */
class MediaRenderDelegate(private val context: Context) : IVideoPlayerControl, IMediaRenderChange,
    IPtzInstruction {
    /**
     * 用于存 [BaseMediaRender]
     */
    private val renders = ArrayMap<String, BaseMediaRender>()

    /**
     * Set only by attach; switch reads it, so attach has to run before the first switch or the
     * lateinit access throws.
     */
    private lateinit var layoutParams: ViewGroup.LayoutParams

    private lateinit var parentView: ViewGroup

    /**
     * Must be set before createRender, because each render's constructor receives it, and before
     * switch, which reports the change through it.
     */
    private lateinit var component: IVideoComponentController

    /**
     * 当前render
     */
    private var curRender: BaseMediaRender? = null

    /**
     * Starts as NONE, so the first switch to any created type always goes through.
     */
    private var curRenderType: MediaRenderType = MediaRenderType.NONE

    internal fun setVideoComponentController(controller: IVideoComponentController) {
        this.component = controller
    }

    fun attach(parentView: ViewGroup, layoutParams: ViewGroup.LayoutParams) {
        this.parentView = parentView
        this.layoutParams = layoutParams
    }

    /**
     * Passes the same facade and optional TextureView to every render created so far; an empty map
     * is only logged and the loop then does nothing, and renders created after this call are not
     * initialized here.
     */
    fun initRender(facade: DeviceFacade, textureView: TextureView? = null) {
        if (renders.isEmpty()) {
            LogUtils.e("请先调用[createLiveRender | createCloudRender | createCardRender]");
        }
        renders.forEach {
            LogUtils.e("初始化[${it.key}] render")
            it.value.initRender(facade, textureView)
        }
    }

    /**
     * Repeated calls for the same type keep the existing render; NONE and any other type do
     * nothing, and action is never used.
     */
    override fun createRender(type: MediaRenderType, action: ((BaseChannelMediaRender) -> Unit)?) {
        when (type) {
            MediaRenderType.LIVE -> createLiveRender()
            MediaRenderType.CARD -> createCardRender()
            MediaRenderType.CLOUD -> createCloudRender()
            else -> {

            }
        }
    }

    /**
     * 切换 渲染器
     */
    override fun switch(type: MediaRenderType, action: ((BaseChannelMediaRender) -> Unit)?) {
        // A type that was never created is ignored without touching curRenderType, and switching
        // to the already-current type is a no-op.
        val render = renders[type.name] ?: return
        if (curRenderType == type) {
            return
        }
        curRenderType = type
        // On the first switch curRender is null, so the stop and detach calls below do nothing;
        // otherwise the old render is stopped and detached before the new one is attached.
        val isSameRender = curRender == render
        if (!isSameRender) {
            stop()
            curRender?.detach()
        }
        curRender = render
        LogUtils.e("切换到 [${render.javaClass.simpleName}]")
        // Attach happens before play so the render has its parent and layout params when playback
        // starts.
        curRender?.attach(parentView, layoutParams)
        curRender?.play()
        // The component is notified only after the new render is attached and playing.
        component.onRenderChange(0, type)
    }

    override fun currentRenderType(): MediaRenderType = curRenderType

    private fun createLiveRender() {
        if (!renders.containsKey(LIVE)) {
            renders[LIVE] = LiveMediaRender(context, component)
        }
    }

    private fun createCloudRender() {
        if (!renders.containsKey(CLOUD)) {
            renders[CLOUD] = CloudMediaRender(context, component)
        }
    }

    private fun createCardRender() {
        if (!renders.containsKey(CARD)) {
            renders[CARD] = CardMediaRender(context, component)
        }
    }

    override fun play() {
        curRender?.apply {
            LogUtils.e("play render [${javaClass.simpleName}]")
            this.play()
        }
    }

    override fun resume() {
        curRender?.resume()
    }


    override fun pause() {
        curRender?.pause()
    }


    /**
     * False when no render is current.
     */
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
        return curRender?.isScreenRecording(cameraIndex) ?: false
    }

    override fun mute(cameraIndex: Int, mute: Boolean) {
        curRender?.mute(cameraIndex, mute)
    }

    override fun isMute(cameraIndex: Int): Boolean {
        return curRender?.isMute(cameraIndex) ?: false
    }

    override fun setSpeed(cameraIndex: Int, speed: Speed) {
        curRender?.setSpeed(cameraIndex, speed)
    }

    /**
     * Falls back to Speed.x1 when no render is current.
     */
    override fun currentSpeed(cameraIndex: Int): Speed = curRender?.currentSpeed(cameraIndex)
        ?: Speed.x1

    override fun setRecordDataSource(cameraIndex: Int, dataSource: CloudVideoIndex.Record) {
        curRender?.setRecordDataSource(cameraIndex, dataSource)
    }

    override fun setPtzCameraIndex(index: Int) {
        curRender?.setPtzCameraIndex(index)
    }

    override fun resize() {
        curRender?.resize()
    }

    override fun stop(isStop: Boolean) {
        curRender?.apply {
            LogUtils.e("停止 render [${javaClass.simpleName}]")
            this.stop(isStop)
        }
    }

    override fun screenshot(cameraIndex: Int) {
        curRender?.screenshot(cameraIndex)
    }

    /**
     * With no current render the callback is never invoked.
     */
    override fun querySupportedResolutions(
        cameraIndex: Int,
        callback: Consumer<Resp<List<LiveResolutions>>>,
    ) {
        curRender?.querySupportedResolutions(cameraIndex, callback)
    }

    override fun currentVideoResolution(cameraIndex: Int): Int {
        // Returns -1 when no render is current.
        return curRender?.currentVideoResolution(cameraIndex) ?: -1
    }

    override fun switchVideoResolution(cameraIndex: Int, resolution: LiveResolutions) {
        curRender?.switchVideoResolution(cameraIndex, resolution)
    }


    override fun seekTo(time: Long) {
        curRender?.seekTo(time)
    }

    override fun onUpdateConnectStatus(status: Status) {
        // curRender is read when the posted block runs on the UI thread, not when the status
        // arrives, so a switch in between delivers the status to the new render.
        ThreadUtils.runOnUiThread { curRender?.onUpdateConnectStatus(status) }
    }

    override fun isRendered(): Boolean {
        return curRender?.isRendered() ?: false
    }

    /**
     * PTZ calls reach the render only if it also implements IPtzInstruction; otherwise they are
     * silently dropped.
     */
    override fun turnTo(index: Int?, coordinate: Coordinate?) {
        (curRender as? IPtzInstruction)?.turnTo(index, coordinate)
    }

    override fun move(cmd: PtzInstruction.Direction, cameraIndex: Int) {
        (curRender as? IPtzInstruction)?.move(cmd, cameraIndex)
    }

    /**
     * If the current render lacks PTZ support, the callback is never called.
     */
    override fun ptzCurrent(callback: Consumer<Resp<PtzInstruction.PtzPosition>>) {
        (curRender as? IPtzInstruction)?.ptzCurrent(callback)
    }

    /**
     * The callback is not called when no render is current.
     */
    override fun queryCurrentVideoResolutions(cameraIndex: Int, callback: (LiveResolutions) -> Unit) {
        curRender?.queryCurrentVideoResolutions(cameraIndex, callback)
    }
}
