/*
 * Types for the recording-settings screen: a loading flag, the recording quality, the sleep-awake
 * time, and one query action.
 */
package com.braradex.app.device.vm

import com.airbnb.mvrx.MavericksState
import com.braradex.core.common.platform.LatteViewEvents
import com.braradex.core.common.platform.LatteViewModelAction
import com.brirolin.core.universal.instructions.RecordingInstruction

data class DeviceRecordState(
    val loading: Boolean = false,
    val quality: RecordingInstruction.Quality? = null,
    val sleepAwakeTime: Int = 0,
) : MavericksState

sealed interface DeviceRecordActions : LatteViewModelAction {
    object QueryAction : DeviceRecordActions
}

sealed interface DeviceRecordEvents : LatteViewEvents
