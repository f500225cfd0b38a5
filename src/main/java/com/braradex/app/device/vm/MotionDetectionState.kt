/*
 * Motion detection state and actions: loading marks a request in progress, QueryAction reads the
 * level from the device and UpdateAction writes a new one.
 */
package com.braradex.app.device.vm

import com.airbnb.mvrx.MavericksState
import com.braradex.core.common.platform.LatteViewModelAction
import com.brirolin.core.universal.instructions.PIRInstruction

/** level: the detection level the device reported last, null until read. */
data class MotionDetectionState(
    val loading: Boolean = false,
    val level: PIRInstruction.Sensitive? = null,
) : MavericksState

sealed interface MotionDetectionActions : LatteViewModelAction {
    object QueryAction : MotionDetectionActions
    data class UpdateAction(val level: PIRInstruction.Sensitive) : MotionDetectionActions
}
