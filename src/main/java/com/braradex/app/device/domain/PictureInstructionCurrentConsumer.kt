/*
 * Bridges the callback that reports the current PictureMode into a coroutine, resuming the
 * continuation with the Resp converted by asResult. Each instance belongs to one request, because
 * resuming a continuation twice throws.
 */
package com.braradex.app.device.domain

import androidx.core.util.Consumer
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.brirolin.core.data.structure.Resp
import com.brirolin.core.universal.instructions.PictureInstruction
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class PictureInstructionCurrentConsumer (
    private val continuation: CancellableContinuation<LatteResult<PictureInstruction.PictureMode>>,
) : Consumer<Resp<PictureInstruction.PictureMode>> {
    override fun accept(it: Resp<PictureInstruction.PictureMode>) {
        continuation.resume(it.asResult())
    }

}
