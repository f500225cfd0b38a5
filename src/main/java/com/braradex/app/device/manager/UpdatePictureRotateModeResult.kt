/*
 * Sets the picture rotate mode on the device and resumes the waiting coroutine with the converted
 * reply. Only the mode changes from call to call.
 */
package com.braradex.app.device.manager

import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.brirolin.core.universal.instructions.PictureInstruction
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

private class UpdatePictureRotateModeResult(
    private val delegate: DeviceFacadeDelegate,
    private val mode: PictureInstruction.PictureMode
) : (CancellableContinuation<in LatteResult<Boolean>>) -> Unit {
    override fun invoke(it: CancellableContinuation<in LatteResult<Boolean>>) {
        val instruction = this.delegate.deviceFacade.createPictureInstruction()
        // The level argument is fixed at 0 for every call, so callers cannot choose it.
        val level = 0
        instruction.updateMode(mode, level) { response ->
            it.resume(response.asResult())
        }
    }
}
