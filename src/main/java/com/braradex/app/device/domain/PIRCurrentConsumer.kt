/*
 * Hands the current PIR sensitivity from a callback Resp to a suspended coroutine, converted by
 * asResult into a LatteResult of PIRInstruction.Sensitive. Each instance serves one request, since
 * a continuation resumes only once.
 */
package com.braradex.app.device.domain

import androidx.core.util.Consumer
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.brirolin.core.data.structure.Resp
import com.brirolin.core.universal.instructions.PIRInstruction
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class PIRCurrentConsumer(
    private val continuation: CancellableContinuation<LatteResult<PIRInstruction.Sensitive>>,
) : Consumer<Resp<PIRInstruction.Sensitive>> {
    override fun accept(it: Resp<PIRInstruction.Sensitive>) {
        continuation.resume(it.asResult())
    }
}
