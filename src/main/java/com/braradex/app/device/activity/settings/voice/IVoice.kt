package com.braradex.app.device.activity.settings.voice

import com.braradex.app.device.vm.VoiceItem

/** A recording page of AddAlarmVoiceActivity: the sound it made, as a voice item. */
interface IVoice {
    fun createVoice(voiceId: Int, index: Int): VoiceItem
}
