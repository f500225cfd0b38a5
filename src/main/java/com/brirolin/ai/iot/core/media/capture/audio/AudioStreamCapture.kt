/*
 * Records microphone audio. start builds an AudioRecord from an AudioCaptureConfigure, notifies
 * the observer and runs an AudioCaptureRunnable that is given this instance on a new thread. stop
 * notifies the observer and releases the recorder. The started flag makes repeated start or stop
 * calls no-ops. Callers must pair start with stop so that the recorder is released.
 */
package com.brirolin.ai.iot.core.media.capture.audio

import android.media.AudioRecord
import com.brirolin.ai.iot.core.media.capture.logging.MediaCaptureLogging
import com.brirolin.ai.iot.core.media.capture.video.AudioCaptureConfigure
import com.brirolin.ai.iot.core.media.capture.video.AudioCaptureObserver
import java.util.LinkedList

class AudioStreamCapture()  {

    var audioCaptureObserver: AudioCaptureObserver? = null
    val customAudioProcessors: LinkedList<AudioProcessor> = LinkedList<AudioProcessor>()

    var audioEncoder: AudioEncoder = G711AEncoder()

    private var audioRecord: AudioRecord? = null
    private var bufferSize = 0
    private var captureRunnable: AudioCaptureRunnable? = null
    var started = false

    fun start(audioCaptureConfigure: AudioCaptureConfigure) {
        if (started) {
            MediaCaptureLogging.i(TAG, "[start] already started.")
            return
        }
        // The flag is set before the recorder is built, so a second start during setup returns
        // early.
        started = true
        MediaCaptureLogging.i(TAG, "[start] ...")
        // getMinBufferSize returns a negative error code when the rate, channel or format
        // combination is unsupported.
        bufferSize = AudioRecord.getMinBufferSize(
            audioCaptureConfigure.sampleRateInHz, audioCaptureConfigure.channelConfig, audioCaptureConfigure.audioFormat
        )
        audioRecord = AudioRecord(
            audioCaptureConfigure.audioSource,
            audioCaptureConfigure.sampleRateInHz,
            audioCaptureConfigure.channelConfig,
            audioCaptureConfigure.audioFormat, bufferSize
        )
        //创建采集进程,开始录音
        audioCaptureObserver?.onCaptureStarted()
        captureRunnable = AudioCaptureRunnable(this)
        // A fresh thread is created on every start and no reference to it is kept; only the
        // runnable is stored.
        Thread(captureRunnable).start()
    }

    fun stop() {
        if (!started) {
            MediaCaptureLogging.i(TAG, "[stop] not started.")
            return
        }
        started = false
        MediaCaptureLogging.i(TAG, "[stop] ...")
        audioRecord?.apply {
            // AudioRecord.stop throws IllegalStateException on an uninitialised recorder, so it is
            // called only while recording.
            if (recordingState == AudioRecord.RECORDSTATE_RECORDING) {
                stop()
            }
        }
        audioCaptureObserver?.onCaptureStopped()
        // The released recorder stays in the field until the next start replaces it with a new
        // one.
        audioRecord?.release()
    }

    companion object {
        private val TAG = "TMEDIA_AudioStreamCapture_"
    }
}
