/*
 * Plays cloud recordings through one shared CloudStorageMediaSource and the per-camera renders
 * held by the base class. setRecordDataSource loads a record and takes currentVideoStart from its
 * start time. seekTo moves within the record, clears isPrepared and schedules prepare message 0
 * after 1000 ms. Only camera 0 reports timestamps, skipping updates that format to the same
 * string, and progress is sent only once a start time is set and isPrepared is true.
 * CloudRenderStatusObserver resets playing and prepared state each time a render starts, and
 * reschedules the prepare message unless cloudStorageObtaining is set.
 */
package com.braradex.core.ui.widget.channelplayer.render

import android.content.Context
import com.blankj.utilcode.util.LogUtils
import com.braradex.core.network.method.PlayDurationReporter
import com.braradex.core.network.method.PlayDurationType
import com.braradex.core.ui.widget.videoplayer.controller.IVideoComponentController
import com.brirolin.base.toolkit.DateUtil
import com.brirolin.base.toolkit.asTimeWithoutDate
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.media.render.DeviceMediaRender
import com.brirolin.core.media.source.impl.Speed
import com.brirolin.core.media.source.impl.cloud.CloudStorageMediaSource
import com.brirolin.core.media.source.impl.cloud.CloudVideoIndex

/**
 * 云回放的 media render
 */
class ChannelCloudMediaRender(
    context: Context,
    component: IVideoComponentController
) : BaseChannelMediaRender(context, component) {

    /**
     * Created by the first createMediaSource call and shared by every camera's player.
     */
    private var mediaSource: CloudStorageMediaSource? = null
    internal var cloudStorageFileExists = false
    /**
     * Updates whose formatted time equals this value return early, so hiding loading and reporting
     * progress run at most once per distinct formatted time.
     */
    private var lastTimeStamp = ""     // 上次渲染的时间戳
    /**
     * While true, a render onStart does not schedule the prepare message.
     */
    internal var cloudStorageObtaining = false

    /**
     * Stays 0 until a record or seek sets it, and progress is not reported while it is 0.
     */
    private var currentVideoStart = 0L
    /**
     * Built once per render and attached to whichever source this render creates.
     */
    private val _obtainCloudStatusObserver = ObtainCloudStatusObserver(this, component)

    override fun setSpeed(cameraIndex: Int, speed: Speed) {
        // 不重播，只是改变播放速度
        mediaSource?.setSpeed(speed)
        component.onSpeed(0, speed)
    }

    override fun currentSpeed(cameraIndex: Int): Speed {
        return mediaSource?.currentSpeed() ?: Speed.x1
    }

    override fun createMultiMediaPlayer(cameraIndex: Int): MultiMediaPlayer<CloudStorageMediaSource> {
        return object : MultiMediaPlayer<CloudStorageMediaSource>(cameraIndex) {

            override fun createMediaSource(facade: DeviceFacade): CloudStorageMediaSource {
                val ds = mediaSource
                return if (ds != null) {
                    ds
                } else {
                    // The new source gets the shared obtain-status observer and is stored so later
                    // camera indexes reuse it.
                    CloudStorageMediaSource(context, facade.getDeviceId())
                        .apply {
                            setObtainStatusObserver(_obtainCloudStatusObserver)
                        }.also {
                            mediaSource = it
                        }
                }
            }

            override fun configureRender(render: DeviceMediaRender) {
                super.configureRender(render)
                // Each render keeps only the frames for its own camera index.
                render.setVideoFrameFilter(DeviceMediaRender.MediaFrameFilterByCameraIndex(cameraIndex))

                // Indexes above 0 register no timestamp or status callbacks.
                if (cameraIndex > 0) {
                    return
                }
                render.setOnTimestampUpdate { time ->
                    try {
                        // setPlaying(true) runs before the duplicate check, so every update keeps
                        // the player marked playing even when the formatted time repeats.
                        setPlaying(true)
                        val strToTime = DateUtil.getStrToTime(time, timeZone)
                        if (lastTimeStamp == strToTime) {
                            return@setOnTimestampUpdate
                        }
                        lastTimeStamp = strToTime
                        component.onHideLoading(0)
                        // For example, right after seekTo(5000) isPrepared is false, so loading is
                        // hidden but no progress is sent until isPrepared becomes true.
                        if (currentVideoStart > 0L && isPrepared) {
                            component.onPlaybackProgress(0, time, currentVideoStart)
                        }
                    } catch (e: Exception) {
                        // Errors from formatting or the component are logged and swallowed so the
                        // callback does not throw.
                        LogUtils.e("cloud onTimestampUpdate error: $e")
                    }
                }

                // The observer gets both this player and the outer render so it can reset both.
                render.setRenderStatusObserver(CloudRenderStatusObserver(this, this@ChannelCloudMediaRender))
            }
        }
    }

    override fun isPlaying(cameraIndex: Int): Boolean {
        return channelDeviceMediaRender[0]?.isPlaying() ?: false
    }

    override fun play() {
        if (isCallPlay.compareAndSet(false, true)) {
            LogUtils.w("[${javaClass.simpleName}] play")
            // Indexes without a render are skipped.
            for (i in 0 until channelCount) {
                channelDeviceMediaRender[i]?.let {
                    it.play(true)
                    it.enableAudio(i == 0)
                }
            }

            // Production starts only after the renders are switched to play.
            mediaSource?.enableProduce(true)
            // 上报时长
            PlayDurationReporter.startPlay(mediaSource?.deviceId ?: "", PlayDurationType.CLOUD)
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
        for (entry in channelDeviceMediaRender) {
            entry.value.pause()
        }
        mediaSource?.pause()
        component.onPlaybackPause()
    }

    /**
     * Unlike the card render, production is always stopped and duration reported here, whatever
     * isStop is.
     */
    override fun stop(isStop: Boolean) {
        if (isCallPlay.compareAndSet(true, false)) {
            for (i in 0 until channelCount) {
                channelDeviceMediaRender[i]?.let {
                    it.play(false)
                }
            }

            mediaSource?.enableProduce(false)
            // 上报时长
            PlayDurationReporter.stopPlayAndReport(mediaSource?.deviceId ?: "", context)

            LogUtils.e("[${javaClass.simpleName}] stop")
        }
    }

    /**
     * cameraIndex is ignored and the record goes to the shared source. A null startTime becomes 0,
     * which blocks progress until a seek sets a start.
     */
    override fun setRecordDataSource(cameraIndex: Int, dataSource: CloudVideoIndex.Record) {
        component.onShowLoading(0)

        mediaSource?.setDataSource(dataSource.toDataSource())
        currentVideoStart = dataSource.startTime ?: 0L
    }

    /**
     * No same-time check here, and the prepare message is scheduled at once instead of waiting for
     * render onStart.
     */
    override fun seekTo(time: Long) {
        currentVideoStart = time
        mediaSource?.seek(time)
        LogUtils.w("云回放切换到：${time.asTimeWithoutDate(timeZone)}")
        isPrepared = false
        prepareHandler.removeCallbacksAndMessages(null)
        prepareHandler.sendMessageDelayed(prepareHandler.obtainMessage(0), 1000)
        for (entry in channelDeviceMediaRender) {
            entry.value.apply {
                setPlaying(false)
                reset()
            }
        }
    }

    /**
     * Status observer attached only to camera 0's render.
     */
    private class CloudRenderStatusObserver(
        private val multiMediaPlayer: MultiMediaPlayer<*>,
        private val impl: ChannelCloudMediaRender
    ) : DeviceMediaRender.RenderStatusObserver {

        override fun onStart() {
            LogUtils.e("[RenderStatusObserver] start.")
            // Each render start marks the player not playing and clears isPrepared, so progress
            // stops until the prepare message is handled.
            multiMediaPlayer.setPlaying(false)
            impl.isPrepared = false
            // While a cloud result is being obtained, nothing is scheduled and any pending prepare
            // message is left as it is.
            if (impl.cloudStorageObtaining) {
                LogUtils.e("当前正在云回放结果")
                return
            }
            impl.prepareHandler.removeCallbacksAndMessages(null)
            impl.prepareHandler.sendMessageDelayed(impl.prepareHandler.obtainMessage(0), 1000)
        }

        override fun onComplete() {
            LogUtils.e("[RenderStatusObserver] complete.")
        }
    }
}
