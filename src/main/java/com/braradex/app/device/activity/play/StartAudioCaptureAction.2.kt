/*
 * Wraps the MediaCaptor's startCaptureAudio call as a () -> Unit function value.
 */
package com.braradex.app.device.activity.play

import com.brirolin.core.media.captor.MediaCaptor

/**
 * 开始音频采集操作，调用媒体采集器开始录制音频。
 * @property captor 媒体采集器
 */
internal class StartAudioCaptureAction(private val captor: MediaCaptor) : () -> Unit {

    /**
     * 调用媒体采集器开始录制音频。
     */
    override operator fun invoke() {
        captor.startCaptureAudio()
    }
}
