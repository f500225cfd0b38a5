/*
 * Resumes a coroutine waiting on a PIR update with the callback's Ret, converted by asResult into
 * a LatteResult whose payload type is left open.
 */
package com.braradex.app.device.domain

import androidx.core.util.Consumer
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.brirolin.core.data.structure.Ret
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class PIRUpdateConsumer(
    private val continuation: CancellableContinuation<LatteResult<*>>,
) : Consumer<Ret> {
    override fun accept(it: Ret) {
        continuation.resume(it.asResult())
    }
}
