/*
 * Turns the device's status LED on or off and reports the reply to a suspended caller as a
 * LatteResult<Boolean>.
 */
package com.braradex.app.device.manager

import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

private class UpdateStatusLightResult(
    private val delegate: DeviceFacadeDelegate,
    private val isOpen: Boolean
) : (CancellableContinuation<in LatteResult<Boolean>>) -> Unit {
    override fun invoke(it: CancellableContinuation<in LatteResult<Boolean>>) {
        val instruction = this.delegate.deviceFacade.createLedInstruction()
        // isOpen is passed straight to update. The microphone switch differs: it maps its flag to
        // a SwitchStatus first.
        instruction.update(isOpen) { response ->
            it.resume(response.asResult())
        }
    }
}
