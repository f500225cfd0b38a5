package com.braradex.app.device.manager

import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Passes time to the screen instruction as given, with no conversion; the mapped reply resumes the
 * continuation.
 */
private class UpdateScreenOffTimeFlowResult(private val delegate: DeviceFacadeDelegate, private val time: Int) : (CancellableContinuation<in LatteResult>) -> Unit {
    override fun invoke(it: CancellableContinuation<in LatteResult>) {
        val instruction = this.delegate.deviceFacade.createScreenInstruction()
        instruction.update(time) { response ->
            if (!it.isCancelled) {
                it.resume(response.asResult())
            }
        }
    }
}
