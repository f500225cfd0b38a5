package com.braradex.app.device.manager

import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Sets the awake time on a sleep instruction, passing time with no conversion, and resumes with
 * the mapped device reply.
 */
private class UpdateSleepInstructionResult(
    private val delegate: DeviceFacadeDelegate,
    private val time: Int
) : (CancellableContinuation<in LatteResult>) -> Unit {
    override fun invoke(it: CancellableContinuation<in LatteResult>) {
        val instruction = this.delegate.deviceFacade.createSleepInstruction()
        instruction.updateAwakeTime(time) { response ->
            it.resume(response.asResult())
        }
    }
}
