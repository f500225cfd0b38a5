/*
 * Mavericks state for alarm instructions, plus copy-based reducers that move it between loading,
 * success and failure. One loading flag is shared by the audio-format query, the pet audio query
 * and every tone update. Starting any of them sets it, and finishing any of them clears it. The
 * two voice lists track their own progress through Async values instead.
 */
package com.braradex.app.device.vm

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.braradex.core.common.platform.LatteViewEvents
import com.braradex.core.data.result.LatteResult
import com.brirolin.core.universal.instructions.AlarmInstruction

/**
 * Both audio formats stay null until a query succeeds, and both voice lists start as
 * Uninitialized.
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

// Reducers the view model applies inside setState.
internal val AlarmInsState.queryAudioFormatLoading get() = copy(loading = true)
/**
 * On failure the last known audioFormat is kept and only loading is cleared.
 */
internal val AlarmInsState.queryAudioFormatError get() = copy(loading = false)
internal fun AlarmInsState.queryAudioFormatState(result: LatteResult.Success<AlarmInstruction.SupportedAudioFormat>) = copy(loading = false, audioFormat = result.data)
/**
 * List reducers leave the shared loading flag untouched.
 */
internal val AlarmInsState.queryVoiceItemLoading get() = copy(voiceItemList = Loading())
internal fun AlarmInsState.queryVoiceItemState(list: List<VoiceItem>) = copy(voiceItemList = Success(list))
internal val AlarmInsState.queryPetVoiceItemLoading get() = copy(petVoiceItemList = Loading())
internal fun AlarmInsState.queryPetVoiceItemState(list: List<VoiceItem>) = copy(petVoiceItemList = Success(list))
internal val AlarmInsState.queryPetAudioLoading get() = copy(loading = true)
internal val AlarmInsState.queryPetAudioError get() = copy(loading = false)
internal fun AlarmInsState.queryPetAudioSuccess(result: LatteResult.Success<AlarmInstruction.SupportedAudioFormat>) = copy(loading = false, petAudioFormat = result.data)
internal val AlarmInsState.updateAlarmToneLoading get() = copy(loading = true)
internal val AlarmInsState.updateAlarmToneFailed get() = copy(loading = false)
/** The device now plays the default tone (id 0). */
internal fun AlarmInsState.updateAlarmToneDone(format: AlarmInstruction.SupportedAudioFormat) = copy(loading = false, audioFormat = format.copy(voiceId = 0))
internal val AlarmInsState.updateVoiceFailed get() = copy(loading = false)
/**
 * The chosen item's id becomes voiceId on a copy of the passed format. For example, item id 5
 * gives audioFormat.voiceId 5. The other fields come from the passed format, not from the current
 * state.
 */
internal fun AlarmInsState.updateVoiceDone(format: AlarmInstruction.SupportedAudioFormat, item: VoiceItem) = copy(loading = false, audioFormat = format.copy(voiceId = item.id))
internal val AlarmInsState.updateTtsFailed get() = copy(loading = false)
internal fun AlarmInsState.updateTtsDone(format: AlarmInstruction.SupportedAudioFormat, item: VoiceItem) = copy(loading = false, audioFormat = format.copy(voiceId = item.id))
internal val AlarmInsState.setCustomAlarmToneLoading get() = copy(loading = true)
internal val AlarmInsState.setCustomAlarmToneFailed get() = copy(loading = false)
/**
 * Success only clears loading, and audioFormat is left as it was.
 */
internal val AlarmInsState.setCustomAlarmToneDone get() = copy(loading = false)

/**
 * Being sealed, its subtypes must be declared in this module and package.
 */
sealed interface AlarmInsEvents : LatteViewEvents
