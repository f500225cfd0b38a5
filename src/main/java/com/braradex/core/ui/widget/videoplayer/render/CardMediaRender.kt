/*
 * Plays recordings stored on the device through a DeviceStorageMediaSource set to SINGLE
 * production mode. play and stop switch both the render and the source's production; pause and
 * resume act on the source first and then the render. seekTo saves the target time, seeks the
 * source and resets the render. Timestamp updates are passed to the component as playback progress
 * only after a seek has set a positive start time.
 */
package com.braradex.core.ui.widget.videoplayer.render

import android.content.Context
import com.blankj.utilcode.util.LogUtils
import com.braradex.core.ui.widget.videoplayer.controller.IVideoComponentController
import com.brirolin.base.toolkit.DateUtil
import com.brirolin.base.toolkit.asTimeWithoutDate
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.media.render.DeviceMediaRender
import com.brirolin.core.media.source.MediaSource
import com.brirolin.core.media.source.impl.Speed
import com.brirolin.core.media.source.impl.local.DeviceStorageMediaSource

class CardMediaRender(context: Context, component: IVideoComponentController) :
    BaseMediaRender(context, component) {

    /**
     * Assigned in createDeviceMediaSource during initRender; pause, resume, setSpeed, currentSpeed
     * and seekTo use it directly, so calling them before initRender throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mediaSource: DeviceStorageMediaSource
    private var currentVideoStart = 0L

    override fun configureRender(render: DeviceMediaRender) {
        render.setRenderStatusObserver(object : DeviceMediaRender.RenderStatusObserver {})
        render.setOnTimestampUpdate {
            // Until seekTo sets a positive start, timestamps are dropped. After seekTo(5000), each
            // timestamp ts is reported as onPlaybackProgress(0, ts, 5000).
            if (currentVideoStart > 0) {
                component.onPlaybackProgress(0, it, currentVideoStart)
            }
        }
    }

    override fun createDeviceMediaSource(facade: DeviceFacade): MediaSource {
        mediaSource = DeviceStorageMediaSource(facade)
        mediaSource.setProductionMode(DeviceStorageMediaSource.ProductionMode.SINGLE)
        mediaSource.setOnReceiveNextPart {
            LogUtils.w("开始播放：" + DateUtil.getStrToTime(it))
        }
        return mediaSource
    }

    override fun play() {
        withRender {
            // Starts the render before enabling production; stop reverses both steps. Without a
            // render, neither happens.
            it.play(true)
            mediaSource.enableProduce(true)
        }
    }

    override fun resume() {
        mediaSource.resume()
        mediaRender?.resume()
        component.onPlaybackResume()
    }

    override fun pause() {
        mediaSource.pause()
        mediaRender?.pause()
        component.onPlaybackPause()
    }

    override fun stop(isStop: Boolean) {
        withRender {
            it.play(false)
            mediaSource.enableProduce(false)
        }
    }

    override fun setSpeed(cameraIndex: Int, speed: Speed) {
        mediaSource.setSpeed(speed)
        component.onSpeed(0, speed)
    }

    override fun currentSpeed(cameraIndex: Int): Speed {
        return mediaSource.currentSpeed()
    }

    override fun seekTo(time: Long) {
        // Saved before seeking so that progress reports use the new start; the render is reset
        // afterwards so frames from before the seek are dropped.
        currentVideoStart = time
        mediaSource.seek(time)
        LogUtils.w("切换到：" + time.asTimeWithoutDate(timeZone))
        mediaRender?.reset()
    }
}
