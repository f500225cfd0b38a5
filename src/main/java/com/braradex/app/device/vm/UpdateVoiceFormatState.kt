/*
 * Ends loading and stores the supplied audio format, with its voiceId overridden by the id of the
 * given VoiceItem.
 */
package com.braradex.app.device.vm

import com.brirolin.core.universal.instructions.AlarmInstruction

internal class UpdateVoiceFormatState(
    private val format: AlarmInstruction.SupportedAudioFormat,
    private val item: VoiceItem,
) : (AlarmInsState) -> AlarmInsState {
    override fun invoke(state: AlarmInsState): AlarmInsState {
        return state.copy(
            loading = false,
            audioFormat = format.copy(voiceId = item.id),
        )
    }
}
