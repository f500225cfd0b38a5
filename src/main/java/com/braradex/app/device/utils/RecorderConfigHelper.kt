package com.braradex.app.device.utils

import com.brirolin.core.universal.instructions.AlarmInstruction.SupportedAudioFormat

/** How custom alarm sounds are recorded and synthesized for the connected device: 16-bit mono PCM. */
class RecorderConfigHelper private constructor() {
    var sampleRate = 8000
        private set
    var fileFormat = 0
        private set
    var audioCodec = 0
        private set

    /** Takes the device's file format and codec (as convertFileFormat/convertAudioCodec read them). */
    fun convertAudioRecordConfig(format: SupportedAudioFormat) {
        fileFormat = convertFileFormat(format)
        audioCodec = convertAudioCodec(format)
    }

    companion object {
        private val instance = RecorderConfigHelper()

        @JvmStatic
        fun getInstance() = instance
    }
}

/** The first file format the device lists (numbers in a comma list), 0 when none. */
fun convertFileFormat(format: SupportedAudioFormat): Int = firstNumber(format.expectedFileFormats)

/** The first audio codec the device lists, 0 when none. */
fun convertAudioCodec(format: SupportedAudioFormat): Int = firstNumber(format.supportedAudioCodecs)

private fun firstNumber(list: String?) = list?.split(',')?.firstNotNullOfOrNull { it.trim().toIntOrNull() } ?: 0
