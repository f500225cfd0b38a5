/*
 * Sends a new light mode to the device through the delegate's facade, then resumes the waiting
 * coroutine with the reply converted to a LatteResult.
 */
package com.braradex.app.device.manager

import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.brirolin.core.universal.instructions.LightsInstruction
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

private class UpdateLightsModeResult(private val delegate: DeviceFacadeDelegate, private val mode: LightsInstruction.LightMode) : (CancellableContinuation<in LatteResult<Boolean>>) -> Unit {
    override fun invoke(it: CancellableContinuation<in LatteResult<Boolean>>) {
        val instruction = this.delegate.deviceFacade.createLightsInstruction()
        // The reply resumes the continuation, which allows only one resume. A second callback for
        // the same request would make resume throw.
        instruction.updateMode(mode) { response ->
            it.resume(response.asResult())
        }
    }
}
