// Stand-in for the vendor camera/media SDK (not the real library): phone-side capture types (camera id, codec, capture frames/observers,
// audio capture configuration) used by the mic/camera captor.
package com.brirolin.ai.iot.core.media.capture.video

import android.media.AudioFormat
import android.media.MediaRecorder

enum class CameraId { FACING_FRONT, FACING_BACK }

enum class CodecType { AVC, MJPEG }

class VideoFrame(val data: ByteArray, val width: Int, val height: Int, val timestamp: Long)

interface CaptureObserver {
    fun onInitialFramePrepared(size: Pair<Int, Int>)
    fun onPrepared(videoFrame: VideoFrame)
    fun onError(code: Int, message: String)
}

data class AudioCaptureConfigure(
    val audioSource: Int = MediaRecorder.AudioSource.MIC,
    val sampleRateInHz: Int = 8000,
    val channelConfig: Int = AudioFormat.CHANNEL_IN_MONO,
    val audioFormat: Int = AudioFormat.ENCODING_PCM_16BIT
)

interface AudioCaptureObserver {
    fun onCaptureStarted()
    fun onCaptureStopped()
    /** Encoded audio of one capture period. */
    fun onAudioData(data: ByteArray) {}
}
