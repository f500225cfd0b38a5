/*
 * Sends the AI-detect on/off value to the device. The reply, converted by asResult, resumes the
 * waiting continuation unless that continuation was cancelled.
 */
package com.braradex.app.device.manager

import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.brirolin.core.universal.instructions.AiDetectInstruction
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class UpdateAiFunctionSwitchResult(
    private val delegate: DeviceFacadeDelegate,
    private val isOpenNumber: Int
) : (CancellableContinuation<LatteResult<Any?>>) -> Unit {

    override fun invoke(
        it: CancellableContinuation<LatteResult<Any?>>
    ) {
        // The fixed 1 and the flag value match the ai_detect_mask and ai_detect_flags that
        // updateAiFunctionSwitchFlow stores locally after a successful update.
        delegate.deviceFacade.createAiInstructionInstruction()
            .update(AiDetectInstruction.AiDetectStatus(1, isOpenNumber)) { resp ->
                if (!it.isCancelled) {
                    it.resume(resp.asResult())
                }
            }
    }
}
