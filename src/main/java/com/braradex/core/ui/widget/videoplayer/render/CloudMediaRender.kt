/*
 * Builds a cloud-storage source for the device and wires its fetch events, plus the render's
 * timestamps and completion, into the component for lens 0. Commands then act on both the source
 * and the render. currentVideoStart is shared by the progress and completion reports. Only
 * setRecordDataSource and seekTo set it, so progress stays silent until one of them has run with a
 * start above zero.
 */
package com.braradex.core.ui.widget.videoplayer.render

import android.content.Context
import com.braradex.core.ui.widget.videoplayer.controller.IVideoComponentController
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.media.render.DeviceMediaRender
import com.brirolin.core.media.source.MediaSource
import com.brirolin.core.media.source.impl.Speed
import com.brirolin.core.media.source.impl.cloud.CloudStorageMediaSource
import com.brirolin.core.media.source.impl.cloud.CloudVideoIndex

/** Single-lens cloud playback of the records set through setRecordDataSource. */
class CloudMediaRender(context: Context, component: IVideoComponentController) :
    BaseMediaRender(context, component) {

    /**
     * Null until createDeviceMediaSource runs; every call through it is skipped before then.
     */
    private var mediaSource: CloudStorageMediaSource? = null
    private var currentVideoStart = 0L

    override fun configureRender(render: DeviceMediaRender) {
        render.setOnTimestampUpdate {
            // Example: after a record starting at 1000, timestamp 1500 reports progress (0, 1500,
            // 1000).
            if (currentVideoStart > 0) component.onPlaybackProgress(0, it, currentVideoStart)
        }
        render.setRenderStatusObserver(object : DeviceMediaRender.RenderStatusObserver {
            override fun onComplete() = component.onPlaybackComplete(0, currentVideoStart)
        })
    }

    override fun createDeviceMediaSource(facade: DeviceFacade): MediaSource =
        CloudStorageMediaSource(context, facade.deviceId).apply {
            setObtainStatusObserver(object : CloudStorageMediaSource.ObtainStatusObserver {
                override fun onStart(time: Long) = component.onShowLoading()
                override fun onSuccess(time: Long) = component.onPlaybackStart()
                override fun onError(time: Long, code: Int, message: String) =
                    component.onPlaybackError(0, time, code, message)
                // Data-source changes are not reported.
                override fun onDataSourceChanged(dataSource: CloudStorageMediaSource.DataSource) {}
                override fun onComplete() = component.onHideLoading()
            })
        }.also { mediaSource = it }

    override fun play() {
        withRender {
            it.play(true)
            mediaSource?.enableProduce(true)
        }
    }

    override fun stop(isStop: Boolean) {
        withRender {
            it.play(false)
            mediaSource?.enableProduce(false)
        }
    }

    override fun resume() {
        mediaSource?.resume()
        mediaRender?.resume()
        component.onPlaybackResume()
    }

    override fun pause() {
        mediaSource?.pause()
        mediaRender?.pause()
        component.onPlaybackPause()
    }

    override fun setRecordDataSource(cameraIndex: Int, dataSource: CloudVideoIndex.Record) {
        // A record with no start time sets 0, which turns progress reports off for that record.
        currentVideoStart = dataSource.startTime ?: 0L
        mediaSource?.setDataSource(dataSource.toDataSource())
        mediaRender?.reset()
    }

    override fun seekTo(time: Long) {
        // The seek time becomes the start passed with later progress and completion reports.
        currentVideoStart = time
        mediaSource?.seek(time)
        mediaRender?.reset()
    }

    override fun setSpeed(cameraIndex: Int, speed: Speed) {
        mediaSource?.setSpeed(speed)
        // The component always hears lens 0, whatever cameraIndex was passed.
        component.onSpeed(0, speed)
    }

    /**
     * Gives normal speed when no source exists yet.
     */
    override fun currentSpeed(cameraIndex: Int): Speed = mediaSource?.currentSpeed() ?: Speed.x1
}
