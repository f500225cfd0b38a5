package com.braradex.app.device.vm

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.brirolin.core.universal.instructions.AlarmInstruction

/**
 * Lists start Uninitialized to tell not-yet-requested from loading or failed; a null format means
 * not yet known.
 */
data class AlarmInsState(val loading: Boolean = false,
    val alarmOn: Boolean = false,
    val audioFormat: AlarmInstruction.SupportedAudioFormat? = null,
    val saveBtnEnable: Boolean = false,
    val voiceItemList: Async<List<VoiceItem>> = Uninitialized,
    val petAudioFormat: AlarmInstruction.SupportedAudioFormat? = null,
    val petVoiceItemList: Async<List<VoiceItem>> = Uninitialized,
): MavericksState {
}
