/*
 * Resumes the coroutine waiting on an AI detection update with the callback's Ret, converted by
 * asResult; AiDetectUpdateUseCase creates one per call.
 */
package com.braradex.app.device.domain.model

import androidx.core.util.Consumer
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.brirolin.core.data.structure.Ret
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class AiDetectUpdateConsumer(private val continuation: CancellableContinuation<LatteResult<*>>) : Consumer<Ret> {

    override fun accept(t: Ret) {
        continuation.resume(t.asResult())
    }
}
