// Stand-in for the vendor camera/cloud SDK (not the real library): speaker, microphone and alarm/buzzer
// instructions, answered from the simulated camera's settings (a value written is read back).
package com.brirolin.core.universal.instructions

import androidx.core.util.Consumer
import com.brirolin.core.data.structure.Resp
import com.brirolin.core.data.structure.Ret
import com.brirolin.core.device.facade.DeviceFacade
import standin.sdk.SimInstruction
import standin.sdk.need

class SpeakerInstruction(facade: DeviceFacade) : SimInstruction(facade) {
    fun currentVolume(callback: Consumer<Resp<Int>>) = reply(callback) { read("speaker.volume", 60) }
    fun setVolume(volume: Int, callback: Consumer<Ret>) = write(callback) {
        need("speaker"); require(volume in 0..100) { "volume out of range" }; put("speaker.volume", volume)
    }
    fun updateVolume(volume: Int, callback: Consumer<Ret>) = setVolume(volume, callback)
}

class MicrophoneInstruction(facade: DeviceFacade) : SimInstruction(facade) {
    enum class SwitchStatus { ON, OFF }

    fun currentStatus(callback: Consumer<Resp<SwitchStatus>>) = reply(callback) { read("mic.switch", SwitchStatus.ON) }
    fun currentSwitch(callback: Consumer<Resp<SwitchStatus>>) = currentStatus(callback)
    fun updateSwitch(status: SwitchStatus, callback: Consumer<Ret>) = write(callback) { need("microphone"); put("mic.switch", status) }
    fun switchStatus(on: Boolean, callback: Consumer<Ret>) = updateSwitch(if (on) SwitchStatus.ON else SwitchStatus.OFF, callback)
    fun currentSensitivity(callback: Consumer<Resp<Int>>) = reply(callback) { read("mic.sensitivity", 50) }
    fun updateSensitivity(value: Int, callback: Consumer<Ret>) = write(callback) {
        need("microphone"); require(value in 0..100) { "sensitivity out of range" }; put("mic.sensitivity", value)
    }
    fun setSensitivity(value: Int, callback: Consumer<Ret>) = updateSensitivity(value, callback)
}

class AlarmInstruction(facade: DeviceFacade) : SimInstruction(facade) {
    /** File formats / codecs as the device lists them (numbers in strings); voiceId = tone in use. */
    data class SupportedAudioFormat(val expectedFileFormats: String?, val supportedAudioCodecs: String?, val voiceId: Int = 0) {
        /** The tone in use (the same number as voiceId). */
        val currentAlarmToneId: Int? get() = voiceId
    }

    fun currentBuzzerStatus(callback: Consumer<Resp<Boolean>>) = reply(callback) { need("alertSound"); read("alarm.buzzer", false) }
    fun updateBuzzerStatus(on: Boolean, callback: Consumer<Ret>) = write(callback) { need("alertSound"); put("alarm.buzzer", on) }
    fun setBuzzerStatus(on: Boolean, callback: Consumer<Ret>) = updateBuzzerStatus(on, callback)

    fun supportedAudioFormat(callback: Consumer<Resp<SupportedAudioFormat>>) = reply(callback) {
        need("alertSound"); SupportedAudioFormat("1", "1", read("alarm.tone", 0))
    }

    /** Stores the alarm tone (id and audio payload); id 0 with an empty payload = default tone. */
    fun updateAlarmTone(voiceId: Int, level: Int, fileFormat: Int, codec: Int, data: ByteArray, callback: Consumer<Ret>) = write(callback) {
        need("alertSound")
        require(voiceId == 0 || data.isNotEmpty()) { "empty tone" }
        put("alarm.tone", voiceId); put("alarm.tone.data", data.copyOf())
    }

    fun playBuzzer(callback: Consumer<Ret>) = write(callback) { need("alertSound"); put("alarm.played", read("alarm.played", 0) + 1) }
}
