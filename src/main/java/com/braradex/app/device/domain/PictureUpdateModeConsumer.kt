/*
 * Turns the callback that reports a picture-mode update into a coroutine result: the Ret it
 * receives is converted by asResult and resumes the waiting continuation.
 */
package com.braradex.app.device.domain

import androidx.core.util.Consumer
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.brirolin.core.data.structure.Ret
import com.brirolin.core.universal.instructions.PictureInstruction
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class PictureUpdateModeConsumer(
    private val continuation: CancellableContinuation<LatteResult<PictureInstruction.PictureMode>>
) : Consumer<Ret> {
    /**
     * Resuming an already resumed continuation throws, so the callback must fire at most once.
     */
    override fun accept(it: Ret) {
        continuation.resume(it.asResult())
    }
}
