/*
 * Sets the microphone sensitivity on the device to the given integer and delivers the converted
 * reply to the suspended caller.
 */
package com.braradex.app.device.manager

import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

private class UpdateMicSensResult(
    private val delegate: DeviceFacadeDelegate,
    private val value: Int
) : (CancellableContinuation<in LatteResult<Boolean>>) -> Unit {
    override fun invoke(it: CancellableContinuation<in LatteResult<Boolean>>) {
        val instruction = this.delegate.deviceFacade.createMicrophoneInstruction()
        instruction.updateSensitivity(value) { response ->
            if (!it.isCancelled) {
                it.resume(response.asResult())
            }
        }
    }
}
