/*
 * Actions the alarm-instruction view model accepts: queries for the alarm state, the audio format
 * and the voice lists, with separate pet variants, plus updates to the alarm switch and the save
 * button's enabled flag.
 */
package com.braradex.app.device.vm

import com.braradex.core.common.platform.LatteViewModelAction

sealed interface AlarmInsActions: LatteViewModelAction {
    object QueryAction: AlarmInsActions
    data class UpdateAction(val on: Boolean): AlarmInsActions

    data class UpdateSaveBtnEnable(val enable: Boolean): AlarmInsActions

    object QueryAudioFormatAction: AlarmInsActions

    object QueryVoiceItem: AlarmInsActions


    object QueryPetAudioFormatAction: AlarmInsActions
    object QueryPetVoiceItem: AlarmInsActions
}
