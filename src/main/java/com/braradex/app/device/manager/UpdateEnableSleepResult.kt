package com.braradex.app.device.manager

import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Releases the keep-awake state via leaveAwake; the mapped reply resumes the continuation.
 */
private class UpdateEnableSleepResult(private val delegate: DeviceFacadeDelegate) : (CancellableContinuation<in LatteResult>) -> Unit {
    override fun invoke(it: CancellableContinuation<in LatteResult>) {
        val instruction = this.delegate.deviceFacade.createAwakeInstruction()
        instruction.leaveAwake { response ->
            if (!it.isCancelled) {
                it.resume(response.asResult())
            }
        }
    }
}
