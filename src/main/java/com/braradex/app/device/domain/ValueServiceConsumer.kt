/*
 * Turns a callback that delivers Resp<Services> into a coroutine result: accept converts the
 * response with asResult and resumes the waiting continuation as LatteResult<Services>.
 */
package com.braradex.app.device.domain

import androidx.core.util.Consumer
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.brirolin.core.data.structure.Resp
import com.brirolin.core.value.added.service.Services
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class ValueServiceConsumer(private val continuation: CancellableContinuation<LatteResult<Services>>) :
    Consumer<Resp<Services>> {
    override fun accept(t: Resp<Services>) {
        continuation.resume(t.asResult())
    }
}
