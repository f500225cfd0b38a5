/*
 * Wraps the storage-format command as a function that takes a continuation. Invoking it sends the
 * format request, and the device's reply, converted by asResult, resumes that continuation.
 */
package com.braradex.app.device.manager

import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class FormatSdCardResult(
    private val delegate: DeviceFacadeDelegate
) : (CancellableContinuation<LatteResult<Boolean>>) -> Unit {

    override fun invoke(
        it: CancellableContinuation<LatteResult<Boolean>>
    ) {
        delegate.deviceFacade.createStorageInstruction().format { resp ->
            it.resume(resp.asResult())
        }
    }

}
