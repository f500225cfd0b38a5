// Stand-in for the vendor camera/media SDK (not the real library): capture loop of the tree's AudioStreamCapture (orphan file in src).
// Its AudioRecord is private there, so this loop delivers silent 20 ms periods (8 kHz mono PCM)
// through the capture's processors and encoder to its observer until the capture stops.
package com.brirolin.ai.iot.core.media.capture.audio

class AudioCaptureRunnable(private val capture: AudioStreamCapture) : Runnable {
    override fun run() {
        while (capture.started) {
            var pcm = ByteArray(320)
            for (p in capture.customAudioProcessors.toList()) pcm = p.process(pcm)
            capture.audioCaptureObserver?.onAudioData(capture.audioEncoder.encode(pcm))
            try { Thread.sleep(20) } catch (e: InterruptedException) { return }
        }
    }
}
