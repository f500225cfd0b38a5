/*
 * Passes the Boolean LED state from a callback Resp to the waiting coroutine, converted through
 * asResult into a LatteResult of Boolean that resumes the continuation.
 */
package com.braradex.app.device.domain

import androidx.core.util.Consumer
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.brirolin.core.data.structure.Resp
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class LedCurrentConsumer (
    private val continuation: CancellableContinuation<LatteResult<Boolean>>,
) : Consumer<Resp<Boolean>> {
    override fun accept(it: Resp<Boolean>) {
        continuation.resume(it.asResult())
    }
}
