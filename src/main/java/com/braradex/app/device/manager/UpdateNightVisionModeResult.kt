/*
 * Sets the device's night vision mode through an instruction from the delegate's facade and
 * resumes the waiting coroutine with the reply.
 */
package com.braradex.app.device.manager

import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.brirolin.core.universal.instructions.NightVisionInstruction
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

private class UpdateNightVisionModeResult(
    private val delegate: DeviceFacadeDelegate,
    private val mode: NightVisionInstruction.NightVisionMode
) : (CancellableContinuation<in LatteResult<Boolean>>) -> Unit {
    override fun invoke(it: CancellableContinuation<in LatteResult<Boolean>>) {
        val instruction = this.delegate.deviceFacade.createNightVisionInstruction()
        instruction.updateMode(mode) { response ->
            it.resume(response.asResult())
        }
    }
}
