/*
 * Manages one MultiMediaPlayer per camera index for a multi-channel device view, keeping them in a
 * map keyed by that index. The usual order is initDeviceMediaSource first, because it sets the
 * facade that createRender needs. Next, createRender builds each channel's player and render, and
 * attach and detach place that player's view in a parent. play and stop switch every player
 * together. Screen recording, screenshots and mute each act on one index and report back through
 * component, with file results posted to the main thread. All players share one AvSyncController,
 * and subclasses supply the concrete player through createMultiMediaPlayer.
 */
package com.braradex.core.ui.widget.channelplayer.render

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.util.ArrayMap
import android.view.TextureView
import android.view.ViewGroup
import androidx.core.util.Consumer
import com.blankj.utilcode.util.LogUtils
import com.example.ImageSuperResolution
import com.braradex.core.ui.widget.videoplayer.controller.IVideoComponentController
import com.braradex.core.ui.widget.videoplayer.controller.IVideoPlayerControl
import com.braradex.core.ui.widget.videoplayer.exception.ControlVideoNoPlayException
import com.braradex.core.ui.widget.videoplayer.render.MediaRenderType
import com.brirolin.base.toolkit.BitmapUtil
import com.brirolin.core.data.structure.Resp
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.device.facade.Status
import com.brirolin.core.media.render.DeviceMediaRender
import com.brirolin.core.media.render.DeviceScreenRecord
import com.brirolin.core.media.source.impl.Speed
import com.brirolin.core.media.source.impl.cloud.CloudVideoIndex
import com.brirolin.core.media.source.impl.live.LiveResolutions
import com.tg.data.media.AvSyncController
import java.io.File
import java.util.LinkedHashMap
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 多媒体控制器基类
 */
abstract class BaseChannelMediaRender(
    protected val context: Context,
    protected val component: IVideoComponentController,
) : IVideoPlayerControl {

    private val tag = BaseChannelMediaRender::class.java.simpleName
    /**
     * Insertion order is kept, so play, stop, resize and detach(-1) visit channels in the order
     * they were created; calling createRender again for an index replaces its player.
     */
    protected val channelDeviceMediaRender: LinkedHashMap<Int, MultiMediaPlayer<*>> =
        LinkedHashMap()
    /**
     * Only a stored true counts as attached, so an index that was never attached behaves like
     * false.
     */
    protected val channelAttached: ArrayMap<Int, Boolean> = ArrayMap()
    /**
     * Shared by all channels: any channel's first frame sets it, and any detach clears it.
     */
    protected val rendered: AtomicBoolean = AtomicBoolean(false)
    /**
     * Calling createRender before initDeviceMediaSource throws
     * UninitializedPropertyAccessException here.
     */
    protected lateinit var facade: DeviceFacade
    protected var channelCount: Int = 0
    protected var isPrepared = false

    var observeFirstFrameRendered: ((channelIndex: Int) -> Unit)? = null

    /**
     * Every player made by createRender gets this same instance.
     */
    private val avSyncController = AvSyncController()
    private val mainThreadHandler = android.os.Handler(Looper.getMainLooper())

    /**
     * Screenshots and recordings are written to the DCIM folder under external storage.
     */
    private val albumPath: String = Environment.getExternalStorageDirectory()
        .toString() + File.separator + Environment.DIRECTORY_DCIM
    var timeZone: TimeZone? = TimeZone.getDefault()

    internal fun initDeviceMediaSource(facade: DeviceFacade, channelCount: Int) {
        LogUtils.d(tag, "BaseChannelMediaRender initDeviceMediaSource")
        this.facade = facade
        this.channelCount = channelCount
    }

    /**
     * Video capability is enabled only when virtualTrinocularChannel is not -1 and equals
     * cameraIndex; for example, index 2 with channel 2 gives true, while index 2 with channel -1
     * gives false.
     */
    internal fun createRender(
        cameraIndex: Int,
        virtualTrinocularChannel: Int,
        textureView: TextureView? = null,
        type: MediaRenderType
    ) {
        val player = createMultiMediaPlayer(cameraIndex)
        val source = player.createMediaSource(facade)
        LogUtils.d(tag, "createRender cameraIndex: $cameraIndex textureView:${textureView != null} virtualTrinocularChannel:$virtualTrinocularChannel")
        val render: DeviceMediaRender
        // With a TextureView the render is given that view; without one it is built from the
        // source alone, and both branches apply the same capability flag.
        if (textureView != null) {
            render = DeviceMediaRender(context, source, textureView)
            render.setVideoCapabilityEnable(virtualTrinocularChannel != -1 && cameraIndex == virtualTrinocularChannel)
        } else {
            render = DeviceMediaRender(context, source)
            render.setVideoCapabilityEnable(virtualTrinocularChannel != -1 && cameraIndex == virtualTrinocularChannel)
        }
        player.setMediaRender(render)
        player.setAvSyncController(avSyncController)
        player.setScaleMode(DeviceMediaRender.ScaleMode.FILL)

        // The first frame sets rendered, then passes the channel index to the external observer,
        // then tells component.
        player.observeFirstFrameRendered {
            rendered.set(true)
            LogUtils.i(tag, "observeFirstFrameRendered rendered = ${rendered.get()}")
            observeFirstFrameRendered?.invoke(it)
            component.onFirstFrameRendered()
        }
        // Only duration updates reach component; start and completion are just logged, and a
        // player with no screenRecord gets no observer.
        player.screenRecord()?.setRecordStatusObserver(object : DeviceScreenRecord.RecordStatusObserver {
            override fun onStart() {
                LogUtils.i(tag, "RecordStatusObserver onStart")
            }
            override fun onComplete(success: Boolean, path: String) {
                LogUtils.i(tag, "RecordStatusObserver onComplete success:$success path:$path")
            }
            override fun onDurationUpdate(duration: Long) {
                LogUtils.d(tag, "RecordStatusObserver onDurationUpdate duration: $duration")
                component.onScreenRecordDurationUpdate(cameraIndex, duration)
            }
        })
        channelDeviceMediaRender[cameraIndex] = player
        player.setMediaRenderingFrame(type)
    }

    protected abstract fun createMultiMediaPlayer(cameraIndex: Int) : MultiMediaPlayer<*>

    internal fun attach(
        cameraIndex: Int,
        parent: ViewGroup,
        layoutParams: ViewGroup.LayoutParams
    ) {
        LogUtils.d(tag, "attach to parent view cameraIndex " + cameraIndex)
        // Re-attaching an attached index detaches it first, so one player is never attached to two
        // parents.
        if (channelAttached[cameraIndex] == true) {
            detach(cameraIndex)
        }
        channelAttached[cameraIndex] = true
        // An index with no player is still marked attached, but nothing is added to the parent.
        val player: MultiMediaPlayer<*>? = channelDeviceMediaRender[cameraIndex]
        player?.attach(parent, layoutParams)
    }

    /**
     * -1 means every channel and clears all attach flags; a single index only marks that one
     * false, yet rendered is cleared in both cases.
     */
    internal fun detach(cameraIndex: Int) {
        LogUtils.d(tag, "detach to parent view cameraIndex: $cameraIndex")
        rendered.set(false)
        if (cameraIndex == -1) {
            for ((_, value) in channelDeviceMediaRender) {
                value.detach()
            }
            channelAttached.clear()
        } else {
            val player: MultiMediaPlayer<*>? = channelDeviceMediaRender[cameraIndex]
            player?.detach()
            channelAttached[cameraIndex] = false
        }
    }

    override fun isRendered(): Boolean {
        return rendered.get()
    }

    /**
     * compareAndSet lets play run only when not already playing and stop only after a play, so
     * repeated calls do nothing.
     */
    protected val isCallPlay = AtomicBoolean(false)

    override fun play() {
        if (isCallPlay.compareAndSet(false, true)) {
            component.onShowLoading()
            LogUtils.d(tag, "play channel count = " + channelDeviceMediaRender.size)
            for ((_, value) in channelDeviceMediaRender) {
                value.play(true)
            }
        }
    }

    override fun stop(isStop: Boolean) {
        if (isCallPlay.compareAndSet(true, false)) {
            component.onHideLoading()
            LogUtils.e(
                tag,
                "[BaseChannelMediaRender] play channel count = " + channelDeviceMediaRender.size
            )
            for ((_, value) in channelDeviceMediaRender) {
                value.play(false)
            }
        }
    }

    override fun isPlaying(cameraIndex: Int): Boolean {
        val player: MultiMediaPlayer<*>? = channelDeviceMediaRender[cameraIndex]
        // An index with no player reports false.
        return player?.isPlaying() ?: false
    }

    override fun pause() {
    }

    override fun seekTo(time: Long) {
    }

    override fun resume() {
    }

    /**
     * An unknown index returns silently, a player that is not playing reports
     * ControlVideoNoPlayException, and a recording already in progress is left alone with no
     * callback.
     */
    override fun startScreenRecord(cameraIndex: Int) {
        val player = channelDeviceMediaRender[cameraIndex] ?: return
        LogUtils.d(tag, "startScreenRecord cameraIndex: $cameraIndex isPlaying:${player.isPlaying()}")
        if (!isPlaying(cameraIndex)) {
            LogUtils.e(tag, "startScreenRecord no Playing")
            component.onError(ControlVideoNoPlayException())
            return
        }
        val isScreenRecording = player.isScreenRecording()
        if (!isScreenRecording) {
            player.screenRecord()?.start().also { LogUtils.d(tag, "startScreenRecord start: $it") }
            component.onScreenRecord(cameraIndex, true)
        }
    }

    /**
     * onScreenRecord(false) fires at once, while success or failure comes later from finish on the
     * main thread; if nothing is recording, no callback fires.
     */
    override fun stopScreenRecord(cameraIndex: Int) {
        val player = channelDeviceMediaRender[cameraIndex] ?: return
        if (player.isScreenRecording()) {
            // The name uses the current time in milliseconds and the lens, e.g. TG-<millis>_<lens>.mp4 in DCIM, so
            // successive recordings get distinct files.
            val file = File(albumPath, "TG-" + System.currentTimeMillis() + "_" + cameraIndex + ".mp4")
            player.screenRecord()?.finish(file.absolutePath) { success: Boolean ->
                runOnMainThread {
                    if (success) {
                        component.onScreenRecordSuccess(cameraIndex, file)
                    } else {
                        component.onScreenRecordFailed(cameraIndex)
                    }
                }
            }
            component.onScreenRecord(cameraIndex, false)
        }
    }

    override fun isScreenRecording(cameraIndex: Int): Boolean {
        val player = channelDeviceMediaRender[cameraIndex]
        // A player without a screenRecord reports false.
        return player?.screenRecord()?.isStarted() ?: false
    }

    /**
     * The callback runs on the caller's thread with the raw bitmap, which is not resized or saved.
     */
    fun screenshotThumbnail(cameraIndex: Int, callback: (Bitmap?) -> Unit) {
        // An unknown index, a player that is not playing, or no bitmap answers null.
        val player = channelDeviceMediaRender[cameraIndex] ?: run {
            callback(null)
            return
        }
        if (!player.isPlaying()) {
            callback(null)
            return
        }
        callback(player.screenshot())
    }

    /**
     * An unknown index is only logged, and a player that is not playing reports an error;
     * otherwise the frame is resized, saved as JPEG in DCIM and reported.
     */
    override fun screenshot(cameraIndex: Int) {
        val player = channelDeviceMediaRender[cameraIndex]
        if (player == null) {
            LogUtils.e(tag, "没有找到对应的render: [$cameraIndex]")
            return
        }
        if (!isPlaying(cameraIndex)) {
            component.onError(ControlVideoNoPlayException())
            return
        }
        LogUtils.d(tag, "开始截图")
        val bitmap = player.screenshot()
        if (bitmap != null) {
            val result = ImageSuperResolution.resizeBitmap(bitmap)
            val file = File(albumPath, "TG-" + System.currentTimeMillis() + "_" + cameraIndex + ".jpg")
            LogUtils.d(tag, "即将保存图片到: " + file.path)
            BitmapUtil.saveBitmapToFile(file, result, Bitmap.CompressFormat.JPEG)
            // Whether the file exists decides success; the media scanner broadcast lets gallery
            // apps list the new image.
            if (file.exists()) {
                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                intent.setData(Uri.fromFile(file))
                context.sendBroadcast(intent)
                runOnMainThread {
                    component.onScreenShotSuccess(cameraIndex, file)
                }
                LogUtils.d(tag, "截图已保存到: " + file.path)
            } else {
                runOnMainThread {
                    component.onScreenShotFailed(cameraIndex)
                }
            }
        } else {
            LogUtils.e(tag, "截图失败， SDK没有返回bitmap")
            runOnMainThread {
                component.onScreenShotFailed(cameraIndex)
            }
        }
    }

    /**
     * An unknown index is ignored and component is not told.
     */
    override fun mute(cameraIndex: Int, mute: Boolean) {
        val player = channelDeviceMediaRender[cameraIndex] ?: return
        player.mute(mute)
        component.onMute(cameraIndex, mute)
    }

    override fun isMute(cameraIndex: Int): Boolean {
        // An index with no player counts as muted.
        val player = channelDeviceMediaRender[cameraIndex] ?: return true
        return player.isMute()
    }

    override fun setSpeed(cameraIndex: Int, speed: Speed) {
    }

    override fun currentSpeed(cameraIndex: Int): Speed {
        return Speed.x1
    }

    override fun setPtzCameraIndex(index: Int) {
    }

    override fun setRecordDataSource(cameraIndex: Int, dataSource: CloudVideoIndex.Record) {
    }

    override fun querySupportedResolutions(
        cameraIndex: Int,
        callback: Consumer<Resp<List<LiveResolutions>>>
    ) {
    }

    override fun queryCurrentVideoResolutions(
        cameraIndex: Int,
        callback: (LiveResolutions) -> Unit
    ) {
    }

    override fun switchVideoResolution(cameraIndex: Int, resolution: LiveResolutions) {
    }

    override fun currentVideoResolution(cameraIndex: Int): Int {
        return -1
    }

    /**
     * Each player resizes in creation order.
     */
    override fun resize() {
        for ((_, value) in channelDeviceMediaRender) {
            value.resize()
        }
    }

    override fun onUpdateConnectStatus(status: Status) {
        component.onUpdateConnectStatus(status)
    }

    /**
     * Any message sent to this handler sets isPrepared on the main thread; returning true marks
     * the message as handled.
     */
    protected val prepareHandler = android.os.Handler(Looper.getMainLooper()) {
        isPrepared = true
        true
    }

    /**
     * The runnable is always posted rather than run inline, so even on the main thread it runs
     * after the current work.
     */
    protected fun runOnMainThread(runnable: Runnable) {
        mainThreadHandler.post(runnable)
    }
}
