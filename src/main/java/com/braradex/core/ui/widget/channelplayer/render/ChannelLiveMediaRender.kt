/*
 * Runs live playback for several camera channels of one device, with every camera index fed by a
 * single shared live media source. createMultiMediaPlayer builds a player per camera index; each
 * returns the lazily built sharedMediaSource and forwards its frame-rate and bitrate callbacks to
 * the UI controller on the main thread. play and stop switch frame production on every player's
 * source and start or end play-duration reporting. Resolution queries use the source of one camera
 * index, while a resolution switch is applied to every channel. PTZ calls go through a
 * PtzInstruction created with the first player; before that they do nothing or report failure.
 */
package com.braradex.core.ui.widget.channelplayer.render

import android.content.Context
import androidx.core.util.Consumer
import com.blankj.utilcode.util.LogUtils
import com.braradex.core.network.method.PlayDurationReporter
import com.braradex.core.network.method.PlayDurationType
import com.braradex.core.ui.widget.videoplayer.controller.IPtzInstruction
import com.braradex.core.ui.widget.videoplayer.controller.IVideoComponentController
import com.brirolin.core.data.structure.Resp
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.device.facade.Status
import com.brirolin.core.media.render.DeviceMediaRender
import com.brirolin.core.media.source.impl.live.LiveResolutions
import com.brirolin.core.media.source.impl.live.SharedChannelDeviceLiveMediaSource
import com.brirolin.core.universal.instructions.Coordinate
import com.brirolin.core.universal.instructions.PtzInstruction
import java.text.DecimalFormat
import java.util.concurrent.atomic.AtomicBoolean

class ChannelLiveMediaRender(
    context: Context,
    component: IVideoComponentController,
) :
    BaseChannelMediaRender(context, component), IPtzInstruction {
    private val tag = ChannelLiveMediaRender::class.java.simpleName

    /**
     * Time of the last play call that got past the debounce in play, in epoch milliseconds.
     */
    private var lastPlayTime: Long = 0
    private var lastDelayUpdate = 0L
    private var ptzInstruction: PtzInstruction? = null

    init {
        LogUtils.d(tag, "创建[${this::class.java.simpleName}]")
    }

    override fun setPtzCameraIndex(index: Int) {
        LogUtils.d(tag, "setPtzCameraIndex = $index")
    }

    override fun createMultiMediaPlayer(cameraIndex: Int): MultiMediaPlayer<*> {
        // Created once, on the first player, and shared by all later players and by every PTZ
        // method below.
        if (ptzInstruction == null) {
            ptzInstruction = PtzInstruction(facade)
        }
        return object : MultiMediaPlayer<SharedChannelDeviceLiveMediaSource>(cameraIndex) {
            override fun createMediaSource(facade: DeviceFacade): SharedChannelDeviceLiveMediaSource {
                // Every player hands back the same shared source rather than a source of its own.
                val mediaSource = sharedMediaSource.apply {
                    // Any frame-rate report counts as proof of playback. The first-frame callback
                    // fires only while nothing has been rendered yet. The rate is shown with two
                    // decimals, so 24.5 is shown as "24.50".
                    setOnFrameRate { frameRate ->
                        val df = DecimalFormat("0.00")

                        // 是否是第一次有帧率过来（可用于播放成功的判定）
                        setPlaying(true)
                        // 如果还未渲染，回调画面首次渲染
                        if (!isRendered()) {
                            _observeFirstFrameRendered.onChanged(true)
                        }
                        // Controller calls touch the UI, so they are posted to the main thread.
                        runOnMainThread {
                            component.onHideLoading()
                            component.onFrameRate(cameraIndex, df.format(frameRate))

                        }
                    }
                    setOnBitrate { kbr ->
                        val df = DecimalFormat("0.00")
                        runOnMainThread {
                            component.onBitrate(cameraIndex, df.format(kbr))
                        }
                    }
                }
                // Kept on the player so that play, stop and the resolution methods can reach the
                // source through channelDeviceMediaRender.
                source = mediaSource
                return mediaSource
            }

            override fun configureRender(render: DeviceMediaRender) {
                super.configureRender(render)
                // The source is shared, so this filter limits each render to the frames of its own
                // camera index.
                render.setVideoFrameFilter(DeviceMediaRender.MediaFrameFilterByCameraIndex(cameraIndex))
                // 只有第一路开启声音，其余静音
                enableAudio(cameraIndex == 0)
                // Only camera index 0 plays sound; every other channel has audio off and is muted.
                render.mute(cameraIndex != 0)
            }

            override fun onUpdateConnectStatus(status: Status) {
                super.onUpdateConnectStatus(status)
                // Any status other than SUCCESS clears the playing flag, which makes
                // querySupportedResolutions return early for this camera.
                if (status != Status.SUCCESS) {
                    setPlaying(false)
                }
            }
        }
    }

    /**
     * Built on first access from createMediaSource and registers indices 0 to channelCount-1, so a
     * channelCount of 3 gives {0, 1, 2}.
     */
    private val sharedMediaSource: SharedChannelDeviceLiveMediaSource by lazy {
        SharedChannelDeviceLiveMediaSource(facade).apply {
            for (i in 0 until channelCount) {
                cameraIndexSet.add(i)
            }
            LogUtils.d(tag, "sharedMediaSource cameraIndexSet: ${cameraIndexSet}")
        }
    }

    override fun play() {
        // 防抖机制：避免重复请求
        val currentTime = System.currentTimeMillis()
        val timeDiff = currentTime - lastPlayTime
        // Calls within 1000 ms of the last accepted call are dropped. With the last accepted call
        // at 10000 and a new one at 10800, the difference of 800 is rejected. Rejected calls leave
        // lastPlayTime unchanged, so they don't extend the window.
        if (timeDiff < 1000) {
            LogUtils.w(tag, "play重复请求不足1s 被防抖拦截")
            return
        }
        lastPlayTime = currentTime
        super.play()

        LogUtils.d(tag, "进入播放出图 play")
        channelDeviceMediaRender.forEach {
            LogUtils.d(tag, "play deviceId= ${it.value.source?.deviceId}")
            it.value.source?.enableProduce(true)
            // A player without a source still starts reporting, with an empty deviceId.
            val deviceId = it.value.source?.deviceId ?: ""
            PlayDurationReporter.startPlay(deviceId, PlayDurationType.LIVE)
        }
    }

    override fun stop(isStop: Boolean) {

        super.stop(isStop)
        // stop是全部视频渲染器停止，而不是某个
        LogUtils.w(tag, "停止播放出图 stop")

        // lastPlayTime is not reset here, so a play call within 1 s of the last accepted play is
        // still dropped after a stop.
        channelDeviceMediaRender.forEach {
            it.value.source?.enableProduce(false)
            val deviceId = it.value.source?.deviceId ?: ""
            PlayDurationReporter.stopPlayAndReport(
                deviceId = deviceId,
                context = context,
            )
        }
    }

    override fun resume() {
        play()
    }

    override fun pause() {
        // Pausing fully stops all channels, and resume goes back through the debounced play.
        stop()
    }

    override fun querySupportedResolutions(
        cameraIndex: Int,
        callback: Consumer<Resp<List<LiveResolutions>>>
    ) {
        // A camera that is not playing gets no callback at all, not even a failure.
        if (!isPlaying(cameraIndex)) {
            return
        }
        (channelDeviceMediaRender[cameraIndex]?.source as? SharedChannelDeviceLiveMediaSource)?.querySupportedResolutions {
            runOnMainThread {
                callback.accept(it)
            }
        }
    }

    override fun currentVideoResolution(cameraIndex: Int): Int {
        // Returns -1 when there is no player or its source is of another type.
        return (channelDeviceMediaRender[cameraIndex]?.source as? SharedChannelDeviceLiveMediaSource)?.currentVideoResolution()
            ?: -1
    }

    override fun switchVideoResolution(cameraIndex: Int, resolution: LiveResolutions) {
        for (i in 0 until channelCount) {
            LogUtils.d(
                tag,
                "switchVideoResolution channelCount: ${channelCount}   i:${i}   resolution: ${resolution}"
            )
            (channelDeviceMediaRender[i]?.source as? SharedChannelDeviceLiveMediaSource)?.let {
                LogUtils.d(tag, "switchVideoResolution i:${i}   value: ${resolution.value}")
                // cameraIndex is not used: the same resolution value is sent for every channel i,
                // and each channel's selection is reported to the controller.
                it.switchVideoResolution(i, resolution.value)
                //切换后回调更新当前选中分辨率
                component.onUpdateLiveResolutions(i, resolution)
            }
        }
    }

    override fun queryCurrentVideoResolutions(
        cameraIndex: Int,
        callback: (currentVideoResolution: LiveResolutions) -> Unit
    ) {
        // Matches the raw value of the current resolution against the supported list. The callback
        // runs only on success with a match; a failed response, a camera that is not playing or no
        // match all stay silent.
        querySupportedResolutions(cameraIndex) { resp ->
            if (resp.success) {
                val currentRawVideoResolution = currentVideoResolution(cameraIndex)
                resp.data?.firstOrNull { it.value == currentRawVideoResolution }?.let {
                        component.onUpdateLiveResolutions(cameraIndex, it)
                        callback.invoke(it)
                }
            }
        }
    }

    override fun turnTo(index: Int?, coordinate: Coordinate?) {
        // Does nothing while ptzInstruction has not been created.
        ptzInstruction?.turnTo(
            index = index,
            coordinate = coordinate
        ) {
            LogUtils.d(tag, "ptzInstruction turnTo result :: ${it.success}")
        }
    }

    /**
     * Gate that allows only one coordinate turn at a time. Further turnTo(x, y) calls are dropped
     * until the completion callback clears it, while super.turnTo still runs for every call.
     */
    private var isTurnTo = AtomicBoolean(false)
    override fun turnTo(x: Float, y: Float) {
        super.turnTo(x, y)
        if (isTurnTo.compareAndSet(false, true)) {
            if (ptzInstruction != null) {
                val coordinate = Coordinate(x, y, 0f)
                ptzInstruction?.turnTo(coordinate = coordinate) {
                    isTurnTo.set(false)
                }
            } else {
                // Released at once when there is no ptzInstruction, so the gate cannot stay stuck.
                isTurnTo.set(false)
            }
        }
    }

    override fun move(cmd: PtzInstruction.Direction, cameraIndex: Int) {
        ptzInstruction?.move(
            cmd = cmd,
            channel = cameraIndex
        ) {
            LogUtils.d(tag, "ptzInstruction move result :: ${it.success}")
        }
    }

    override fun ptzCurrent(callback: Consumer<Resp<PtzInstruction.PtzPosition>>) {
        // Before any player exists, the callback gets a failed Resp with errCode -99 at once, on
        // the calling thread.
        ptzInstruction?.current(callback) ?: run {
            callback.accept(
                Resp(
                    success = false,
                    errCode = -99,
                    msg = "ptzInstruction unInit"
                )
            )
        }
    }
}
