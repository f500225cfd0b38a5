/*
 * Completes a suspended reboot request when the callback delivers its Ret, converting it with
 * asResult; the coroutine always resumes normally and errors are read from the LatteResult.
 */
package com.braradex.app.device.domain

import androidx.core.util.Consumer
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.brirolin.core.data.structure.Ret
import kotlinx.coroutines.CancellableContinuation

internal class DeviceRebootConsumer(private val continuation: CancellableContinuation<LatteResult<*>>) :
    Consumer<Ret> {
    override fun accept(intRes: Ret) {
        continuation.resumeWith(Result.success(intRes.asResult()))
    }
}
