/*
 * Reads the microphone's current switch status for a waiting coroutine. It uses the
 * MicrophoneInstruction given at construction instead of creating one from a delegate, and the
 * reply, converted by asResult, resumes the continuation.
 */
package com.braradex.app.device.manager

import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.brirolin.core.universal.instructions.MicrophoneInstruction
import com.brirolin.core.universal.instructions.MicrophoneInstruction.SwitchStatus
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class QueryMicStateResult(
    private val micInstruction: MicrophoneInstruction
) : (CancellableContinuation<LatteResult<SwitchStatus>>) -> Unit {

    override fun invoke(
        it: CancellableContinuation<LatteResult<SwitchStatus>>
    ) {
        micInstruction.currentSwitch { resp ->
            if (!it.isCancelled) {
                it.resume(resp.asResult())
            }
        }
    }
}
