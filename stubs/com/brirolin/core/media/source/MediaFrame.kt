// Stand-in for the vendor camera/media SDK (not the real library): one generated video frame (a solid-colour picture) of a media source.
package com.brirolin.core.media.source

import com.brirolin.ai.iot.core.media.capture.video.VideoFrame

class MediaFrame(val cameraIndex: Int, val timestamp: Long, val color: Int, val data: VideoFrame) {
    override fun toString() = "MediaFrame(camera=$cameraIndex, ts=$timestamp, ${data.width}x${data.height})"
}
