/*
 * Plays recordings read from device storage through one shared DeviceStorageMediaSource and the
 * per-camera renders held by the base class. createMultiMediaPlayer builds a player for each
 * camera index, and every player reuses the first source created. Only camera 0 registers
 * timestamp and render-status callbacks, so progress, loading and prepare timing follow that
 * camera alone. play and stop are gated by isCallPlay, so each runs once per cycle and switches
 * source production and duration reporting on or off. seekTo sets isSeeking and clears isPrepared,
 * and progress is reported only while isSeeking is false and isPrepared is true.
 */
package com.braradex.core.ui.widget.channelplayer.render

import android.content.Context
import com.blankj.utilcode.util.LogUtils
import com.braradex.core.network.method.PlayDurationReporter
import com.braradex.core.network.method.PlayDurationType
import com.braradex.core.ui.widget.videoplayer.controller.IVideoComponentController
import com.brirolin.base.toolkit.asTimeWithoutDate
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.device.facade.Status
import com.brirolin.core.media.render.DeviceMediaRender
import com.brirolin.core.media.source.impl.Speed
import com.brirolin.core.media.source.impl.local.DeviceStorageMediaSource

/**
 * 卡回放的 media render
 */
class ChannelCardMediaRender(
    context: Context,
    component: IVideoComponentController
) : BaseChannelMediaRender(context, component) {

    /**
     * Created by the first createMediaSource call and shared by every camera's player; while it is
     * null, the control methods leave the source untouched.
     */
    private var mediaSource: DeviceStorageMediaSource? = null
    /**
     * Latest known playback time, written by seekTo, the next-part callback and camera 0 timestamp
     * updates.
     */
    private var preUpdateTime = 0L
    /**
     * True from seekTo until the render reports onStart; meanwhile timestamp updates still hide
     * loading but report no progress.
     */
    private var isSeeking = false
    private var logTitle = "ChannelCardMediaRender"

    /**
     * Speed applies to the shared source, so cameraIndex is ignored and the component is always
     * told about index 0.
     */
    override fun setSpeed(cameraIndex: Int, speed: Speed) {
        mediaSource?.setSpeed(speed)
        component.onSpeed(0, speed)
    }

    override fun currentSpeed(cameraIndex: Int): Speed {
        return mediaSource?.currentSpeed() ?: Speed.x1
    }

    /**
     * Time of the last seek target: timestamps not later than it are dropped, and a seek to the
     * same value is ignored. It starts at 0.
     */
    private var currentVideoStart = 0L

    override fun createMultiMediaPlayer(cameraIndex: Int): MultiMediaPlayer<DeviceStorageMediaSource> {
        return object : MultiMediaPlayer<DeviceStorageMediaSource>(cameraIndex) {
            override fun createMediaSource(facade: DeviceFacade): DeviceStorageMediaSource {
                // Returning the stored source keeps every camera index on the same stream.
                val ds = mediaSource
                return if (ds != null) {
                    ds
                } else {
                    val newSource = DeviceStorageMediaSource(facade)
                    newSource.productionMode = DeviceStorageMediaSource.ProductionMode.SINGLE
                    newSource.setOnReceiveNextPart { time ->
                        LogUtils.e(logTitle, "onReceiveNextPart >> ${time.asTimeWithoutDate(timeZone)}")
                        preUpdateTime = time
                    }
                    mediaSource = newSource
                    return newSource
                }
            }

            override fun configureRender(render: DeviceMediaRender) {
                super.configureRender(render)

                // Each render keeps only the frames for its own camera index from the shared
                // source.
                render.setVideoFrameFilter(DeviceMediaRender.MediaFrameFilterByCameraIndex(cameraIndex))
                // Only camera 0 drives progress and prepare timing, so other indexes stop here.
                if (cameraIndex != 0) {
                    return
                }

                render.setOnTimestampUpdate { time ->
                    component.onHideLoading()
                    // For example, after seekTo(10000) a timestamp of 10000 is dropped, while
                    // 10040 marks the player as playing and reports progress from 10000.
                    if (!isSeeking && isPrepared) {
                        // 过滤掉不晚于当前播放开始时间的时间戳
                        if (time > currentVideoStart) {
                            preUpdateTime = time
                            setPlaying(true)
                            component.onPlaybackProgress(0, time, currentVideoStart)
                        }
                    }
                }

                render.setRenderStatusObserver(object : DeviceMediaRender.RenderStatusObserver {
                    override fun onStart() {
                        isSeeking = false
                        // Clearing pending messages first keeps a single delayed message 0 pending
                        // when onStart fires repeatedly.
                        prepareHandler.removeCallbacksAndMessages(null)
                        prepareHandler.sendMessageDelayed(prepareHandler.obtainMessage(0), 1000)
                        LogUtils.e(logTitle, "[RenderStatusObserver] start.")
                    }

                    override fun onComplete() {
                        LogUtils.e(logTitle, "[RenderStatusObserver] complete.")
                    }
                })
            }

            override fun onUpdateConnectStatus(status: Status) {
                super.onUpdateConnectStatus(status)
                // Any connection status other than SUCCESS marks this player as not playing.
                if (status != Status.SUCCESS) {
                    setPlaying(false)
                }
            }
        }
    }

    override fun isPlaying(cameraIndex: Int): Boolean {
        // Playing state follows camera 0's render only.
        return channelDeviceMediaRender[0]?.isPlaying() ?: false
    }

    override fun play() {
        // compareAndSet turns repeated play calls into no-ops until stop resets the flag.
        if (isCallPlay.compareAndSet(false, true)) {
            LogUtils.w(logTitle, "[${javaClass.simpleName}] play")
            for (i in 0 until channelCount) {
                channelDeviceMediaRender[i]?.let {
                    it.play(true)
                    // Audio is enabled only on camera 0, so a single track is heard.
                    it.enableAudio(i == 0)
                }
            }
            // Production starts here; stop switches it off (as the cloud render does).
            mediaSource?.enableProduce(true)

            // 上报时长
            PlayDurationReporter.startPlay(mediaSource?.deviceId ?: "", PlayDurationType.CARD)
        }
    }

    override fun resume() {
        for (entry in channelDeviceMediaRender) {
            entry.value.resume()
        }
        mediaSource?.resume()
        component.onPlaybackResume()
    }

    override fun pause() {
        // The pending prepare message is dropped so it cannot fire while paused.
        prepareHandler.removeCallbacksAndMessages(null)
        for (entry in channelDeviceMediaRender) {
            entry.value.pause()
        }
        mediaSource?.pause()
        component.onPlaybackPause()
    }

    override fun stop(isStop: Boolean) {
        // Runs only after a matching play. With isStop false the renders stop, but the source
        // keeps producing and no duration report is sent.
        if (isCallPlay.compareAndSet(true, false)) {
            LogUtils.e(logTitle, "stop isStop:$isStop")
            isPrepared = false
            for (entry in channelDeviceMediaRender) {
                entry.value.play(false)
            }
            if (isStop) {
                mediaSource?.enableProduce(false)
                // 上报时长
                PlayDurationReporter.stopPlayAndReport(mediaSource?.deviceId ?: "", context)
            }
        }
    }

    override fun seekTo(time: Long) {
        // A seek to the current start time is logged and ignored.
        if (currentVideoStart == time) {
            LogUtils.e(
                logTitle,
                "卡回放切换到相同时间：${currentVideoStart.asTimeWithoutDate(timeZone)},time :: $currentVideoStart，拦截掉"
            )
            return
        }
        preUpdateTime = time
        component.onShowLoading()
        isSeeking = true
        currentVideoStart = time
        mediaSource?.let { ds ->
            LogUtils.d(logTitle, "卡回放切换到：${time.asTimeWithoutDate(timeZone)},time :: $currentVideoStart")
            // 保证秒级
            ds.seek((currentVideoStart / 1000) * 1000)
        }
        // Prepared state is cleared and any pending message dropped; the next render onStart
        // schedules message 0 again.
        isPrepared = false
        prepareHandler.removeCallbacksAndMessages(null)
        // Every render is marked not playing and reset, so playback state restarts from the seek.
        for (entry in channelDeviceMediaRender) {
            entry.value.apply {
                setPlaying(false)
                reset()
            }
        }
    }
}
