/*
 * Wraps one DeviceMediaRender for one camera slot and forwards playback, audio, screenshot,
 * recording and layout calls to it, doing nothing while no render is set. setMediaRender has to
 * run first: it stores the render, forces FILL scaling, registers the first-frame observer and
 * then calls the configureRender hook. Play, pause and resume clear the playing flag. Only the
 * first-frame observer sets it back to true, and that same observer also marks rendered and
 * reports cameraIndex to the registered callback. Subclasses supply the typed media source through
 * createMediaSource.
 */
package com.braradex.core.ui.widget.channelplayer.render

import android.graphics.Bitmap
import android.view.ViewGroup
import com.blankj.utilcode.util.LogUtils
import com.braradex.core.network.method.SpeedLimitManager
import com.braradex.core.ui.widget.videoplayer.render.MediaRenderType
import com.brirolin.base.toolkit.functions.Observer
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.device.facade.Status
import com.brirolin.core.media.render.DeviceMediaRender
import com.brirolin.core.media.render.DeviceScreenRecord
import com.brirolin.core.media.source.MediaSource
import com.tg.data.media.AvSyncController
import com.tg.data.media.OnMediaCodecControlCallback

/**
 *     @desc   :多图像播放统一管理播放器
 */
abstract class MultiMediaPlayer<T : MediaSource> (val cameraIndex: Int) {
    //是否播放成功
    private var playing = false
    fun isPlaying() = playing
    /**
     * Lets outside code overwrite the flag directly, bypassing the first-frame rule.
     */
    fun setPlaying(isPlaying: Boolean) { playing = isPlaying }
    //媒体渲染器
    private var render: DeviceMediaRender? = null
    //播放源
    var source: T? = null
    //是否第一帧渲染
    private var rendered = false
    protected fun isRendered() = rendered

    //TAG
    private val TAG = "MultiMediaPlayer"

    //各自的播放器判断在播放或首次渲染时调用
    private var onFirstFrameRendered: ((Int) -> Unit)? = null
    /**
     * Only one callback is held, so a later call replaces the earlier one.
     */
    fun observeFirstFrameRendered(callback: (index: Int) -> Unit) {
        this.onFirstFrameRendered = callback
    }
    //第一帧渲染回调
    protected val _observeFirstFrameRendered = Observer<Boolean> {
        LogUtils.i(TAG, "observeFirstFrameRendered index = $cameraIndex")
        rendered = true
        playing = true
        onFirstFrameRendered?.invoke(cameraIndex)
    }

    /**
     * 设置 AV 同步控制器
     * @param avSyncControl AV同步控制器
     */
    fun setAvSyncController(avSyncControl: AvSyncController) {
        // Does nothing if called before setMediaRender, because render is still null.
        this.render?.setAvSyncController(avSyncControl)
    }

    /**
     * 设置媒体渲染器
     * @param render 媒体渲染器
     */
    fun setMediaRender(render: DeviceMediaRender) {
        this.render = render
        // FILL is reapplied each time a render is set, replacing any mode chosen earlier through
        // setScaleMode.
        render.setScaleMode(DeviceMediaRender.ScaleMode.FILL)
        render.observeFirstFrameRendered(_observeFirstFrameRendered)
        configureRender(render)
    }
    /**
     * 设置缩放模式
     * @param mode 缩放模式
     */
     fun setScaleMode(mode: DeviceMediaRender.ScaleMode) {
        this.render?.setScaleMode(mode)
    }
    /**
     * 将渲染器添加到指定容器
     * @param parent 父容器
     * @param layoutParams 布局参数
     */
    fun attach(parent: ViewGroup, layoutParams: ViewGroup.LayoutParams) {
        LogUtils.i(TAG, "attach index = $cameraIndex, render == null? ${render == null} parent = ${parent.hashCode()}")
        // The log line above records whether render is null, since attach silently does nothing
        // without one.
        render?.attach(parent, layoutParams)
    }

    /**
     * 从父容器中移除渲染器
     */
    fun detach() {
        LogUtils.w(TAG, "MultiMediaPlayer detach")
        render?.detach()
    }

    /**
     * 播放或停止播放
     * @param isPlay 是否播放
     */
    fun play(isPlay: Boolean) {
        LogUtils.d(TAG,"play cameraIndex: [$cameraIndex] isPlay: $isPlay")
        // Cleared even when starting playback, so isPlaying stays false until the next first-frame
        // notification.
        playing = false
        render?.play(isPlay)
    }

    /* 获取屏幕录制 */
    fun screenRecord(): DeviceScreenRecord? {
        return render?.screenRecord()
    }

    /* 是否正在录制屏幕视频 */
    fun isScreenRecording(): Boolean = screenRecord()?.isStarted ?: false

    /**
     * 启用或禁用音频
     * @param enableAudio 是否启用音频
     */
     fun enableAudio(enableAudio: Boolean) {
        LogUtils.d(TAG,"enableAudio cameraIndex: [$cameraIndex] enableAudio: $enableAudio")
        render?.enableAudio(enableAudio)
    }

    /**
     * 暂停播放
     */
    fun pause() {
        playing = false
        render?.pause()
    }

    /**
     * 恢复播放
     */
    fun resume() {
        playing = false
        render?.resume()
    }

    /**
     * 重置渲染器
     */
    fun reset() {
        render?.let {
            // Logs only when a render exists to reset.
            LogUtils.e(TAG,"camera index [$cameraIndex]" + "========== 调用reset方法 ==========")
            it.reset()
        }
    }

    /**
     * 获取当前帧的截图
     * @return 截图的位图
     */
    fun screenshot(): Bitmap? {
        return render?.screenshot()
    }

    /**
     * 静音或取消静音
     * @param mute 是否静音
     */
     fun mute(mute: Boolean) {
        LogUtils.d(TAG,"mute index [$cameraIndex] :$mute")
        render?.mute(mute)
    }

    /**
     * 获取当前是否静音
     * @return 是否静音
     */
    fun isMute(): Boolean = render?.muted ?: true

    /**
     * 调整渲染器大小
     */
    fun resize() {
        render?.resize()
    }
    /**
     * The default ignores status changes, so subclasses override this to react to connection
     * updates.
     */
    open fun onUpdateConnectStatus(status: Status) {

    }

    fun setMediaRenderingFrame(type: MediaRenderType) {
        val mediaRender = render ?: return
        // Replaces any previous callback; type is captured here and consulted on every
        // isSurfaceRendering query.
        mediaRender.setOnMediaCodecControlCallback(object : OnMediaCodecControlCallback {
            override fun isSurfaceRendering(): Boolean {
                // Frame-drop mode takes precedence and returns before the stuck-buffer check. For
                // LIVE, the isFrameDrop result is used only when live stuck is supported;
                // otherwise rendering is allowed. For example, CARD without SD stuck support
                // returns true.
                if (SpeedLimitManager.frameDropType()) {
                    return when (type) {
                        MediaRenderType.LIVE -> {
                            if (SpeedLimitManager.supportLiveStuck()) {
                                return SpeedLimitManager.isFrameDrop()
                            } else {
                                true
                            }
                        }

                        MediaRenderType.CARD -> {
                            if (SpeedLimitManager.supportSDStuck()) {
                                return SpeedLimitManager.isFrameDrop()
                            } else {
                                true
                            }
                        }

                        else -> true
                    }
                }
                // In stuck-buffer mode, a supported type starts the stuck loop with empty
                // callbacks on every query. The result then comes from canRenderSurface for every
                // type, including ones outside LIVE and CARD.
                if (SpeedLimitManager.getStuckBuffer()) {
                    when (type) {
                        MediaRenderType.LIVE -> {
                            if (SpeedLimitManager.supportLiveStuck()) {
                                SpeedLimitManager.startStuckLoop({ }, {})
                            }
                        }

                        MediaRenderType.CARD -> {
                            if (SpeedLimitManager.supportSDStuck()) {
                                SpeedLimitManager.startStuckLoop({ }, {})
                            }
                        }

                        else -> {
                        }
                    }
                    return SpeedLimitManager.canRenderSurface()
                } else {
                    // With neither mode active, frames always render.
                    return true
                }
            }
        })
    }

    /**
     * 创建媒体源
     * @param facade 设备面板门面
     * @return 媒体源
     */
    abstract fun createMediaSource(facade: DeviceFacade): T

    /**
     * 配置渲染器
     * @param render 媒体渲染器
     */
    open fun configureRender(render: DeviceMediaRender) {

    }
}
