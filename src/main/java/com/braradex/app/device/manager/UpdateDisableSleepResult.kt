package com.braradex.app.device.manager

import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Asks the device to stay awake; the reply, mapped by asResult, resumes the continuation.
 */
private class UpdateDisableSleepResult(private val delegate: DeviceFacadeDelegate) : (CancellableContinuation<in LatteResult>) -> Unit {
    override fun invoke(it: CancellableContinuation<in LatteResult>) {
        val instruction = this.delegate.deviceFacade.createAwakeInstruction()
        instruction.keepAwake { response ->
            if (!it.isCancelled) {
                it.resume(response.asResult())
            }
        }
    }
}
