package com.braradex.app.device.helper

import android.content.Context
import android.os.Bundle
import com.braradex.app.device.utils.RecorderConfigHelper
import com.braradex.core.data.result.LatteResult
import com.braradex.core.recorder.parse.readWaveFile
import com.iflytek.cloud.ErrorCode
import com.iflytek.cloud.SpeechConstant
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechSynthesizer
import com.iflytek.cloud.SynthesizerListener
import java.io.File

/** The synthesizer's voices (iFlytek voice names). */
enum class VoiceName(val value: String) {
    FEMALE_XIAO_YAN("xiaoyan"),
    MALE_XIAO_YU("xiaoyu"),
}

class TtsParameter private constructor(val voiceName: VoiceName) {
    class Builder {
        private var voiceName = VoiceName.FEMALE_XIAO_YAN
        fun setVoiceName(voiceName: VoiceName) = apply { this.voiceName = voiceName }
        fun build() = TtsParameter(voiceName)
    }
}

/** The synthesized samples (wave header dropped), or the error. */
fun interface OnSpeechResultListener {
    fun onResult(result: LatteResult<ByteArray>)
}

/** Speaks a text into a wave file with the speech SDK (set up by SpeechService) and hands back its samples. */
class SpeechSynthesizerHelper private constructor(private val context: Context) {
    /** The device's audio codec the sound is meant for (SAMPLE_RATE follows RecorderConfigHelper). */
    var audioCodecs = 0
        private set

    fun setAudioCodecs(codecs: Int) = apply { audioCodecs = codecs }

    /** False when the synthesizer is not available or refuses the text; else the listener gets one answer. */
    fun start(text: String, parameter: TtsParameter, listener: OnSpeechResultListener): Boolean {
        val synthesizer = SpeechSynthesizer.createSynthesizer(context, null) ?: return false
        synthesizer.setParameter(SpeechConstant.VOICE_NAME, parameter.voiceName.value)
        synthesizer.setParameter(SpeechConstant.SAMPLE_RATE, RecorderConfigHelper.getInstance().sampleRate.toString())
        val file = File(context.cacheDir, "tts/${System.nanoTime()}.wav")
        return synthesizer.synthesizeToUri(text, file.path, object : SynthesizerListener {
            override fun onSpeakBegin() {}
            override fun onBufferProgress(percent: Int, beginPos: Int, endPos: Int, info: String?) {}
            override fun onSpeakPaused() {}
            override fun onSpeakResumed() {}
            override fun onSpeakProgress(percent: Int, beginPos: Int, endPos: Int) {}
            override fun onEvent(eventType: Int, arg1: Int, arg2: Int, obj: Bundle?) {}
            override fun onCompleted(error: SpeechError?) {
                val data = if (error == null) readWaveFile(file.path) else null
                file.delete()
                listener.onResult(
                    if (data != null) LatteResult.Success(data)
                    else LatteResult.Error(error?.errorCode ?: -99, error?.errorDescription ?: "tts file error")
                )
            }
        }) == ErrorCode.SUCCESS
    }

    companion object {
        fun with(context: Context) = SpeechSynthesizerHelper(context.applicationContext)
    }
}
