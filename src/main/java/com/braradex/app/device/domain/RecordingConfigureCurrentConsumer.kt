/*
 * Turns the callback that reports the current recording configuration into a coroutine result: the
 * Resp carrying a RecordingConfigure is converted by asResult and resumes the waiting
 * continuation.
 */
package com.braradex.app.device.domain

import androidx.core.util.Consumer
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.brirolin.core.data.structure.Resp
import com.brirolin.core.universal.instructions.RecordingInstruction
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class RecordingConfigureCurrentConsumer(
    private val continuation: CancellableContinuation<LatteResult<RecordingInstruction.RecordingConfigure>>
) : Consumer<Resp<RecordingInstruction.RecordingConfigure>> {
    /**
     * The continuation accepts one resume only, so this callback must not fire twice.
     */
    override fun accept(it: Resp<RecordingInstruction.RecordingConfigure>) {
        continuation.resume(it.asResult())
    }
}
