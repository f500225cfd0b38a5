/*
 * Updates the PIR sensitivity on the device and passes the reply back to a suspended caller. The
 * result is typed as LatteResult<Any?>, not the Boolean that the other updates return.
 */
package com.braradex.app.device.manager

import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.brirolin.core.universal.instructions.PIRInstruction
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

private class UpdatePirSensitivityResult(
    private val delegate: DeviceFacadeDelegate,
    private val value: PIRInstruction.Sensitive
) : (CancellableContinuation<in LatteResult<Any?>>) -> Unit {
    override fun invoke(it: CancellableContinuation<in LatteResult<Any?>>) {
        val instruction = this.delegate.deviceFacade.createPIRInstruction()
        instruction.update(value) { response ->
            if (!it.isCancelled) {
                it.resume(response.asResult())
            }
        }
    }
}
