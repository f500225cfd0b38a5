package com.braradex.core.ui.widget.channelplayer.render

import com.braradex.core.ui.widget.videoplayer.controller.IVideoComponentController
import com.brirolin.core.media.source.impl.cloud.CloudStorageMediaSource

/**
 * Follows the cloud source fetching a recording: marks the render as obtaining until the fetch
 * ends, and reports a missing recording as a playback error.
 */
internal class ObtainCloudStatusObserver(
    private val render: ChannelCloudMediaRender,
    private val component: IVideoComponentController,
) : CloudStorageMediaSource.ObtainStatusObserver {
    override fun onStart(time: Long) {
        render.cloudStorageObtaining = true
        component.onShowLoading(0)
    }

    override fun onSuccess(time: Long) {
        render.cloudStorageFileExists = true
        component.onPlaybackStart(0)
    }

    override fun onError(time: Long, code: Int, message: String) {
        render.cloudStorageFileExists = false
        component.onHideLoading(0)
        component.onPlaybackError(0, time, code, message)
    }

    override fun onDataSourceChanged(dataSource: CloudStorageMediaSource.DataSource) {}

    override fun onComplete() {
        render.cloudStorageObtaining = false
    }
}
