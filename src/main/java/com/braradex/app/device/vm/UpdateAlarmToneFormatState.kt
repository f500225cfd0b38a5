/*
 * Ends loading and stores the supplied audio format in the state, with its voiceId overwritten to
 * 0 whatever the input held.
 */
package com.braradex.app.device.vm

import com.brirolin.core.universal.instructions.AlarmInstruction

internal class UpdateAlarmToneFormatState(
    private val format: AlarmInstruction.SupportedAudioFormat,
) : (AlarmInsState) -> AlarmInsState {
    override fun invoke(state: AlarmInsState): AlarmInsState {
        return state.copy(
            loading = false,
            audioFormat = format.copy(voiceId = 0),
        )
    }
}
