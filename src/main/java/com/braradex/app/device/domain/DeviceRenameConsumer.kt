/*
 * Completes a suspended rename request from the callback's Ret via asResult, always resuming
 * normally so the outcome is read from the LatteResult.
 */
package com.braradex.app.device.domain

import androidx.core.util.Consumer
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.brirolin.core.data.structure.Ret
import kotlinx.coroutines.CancellableContinuation

internal class DeviceRenameConsumer(private val continuation: CancellableContinuation<LatteResult<*>>) :
    Consumer<Ret> {
    override fun accept(t: Ret) {
        continuation.resumeWith(Result.success(t.asResult()))
    }
}
