/*
 * Turns the callback that reports the current power-frequency reading into a coroutine result: the
 * Resp carrying a Hz value is converted by asResult and resumes the waiting continuation.
 */
package com.braradex.app.device.domain

import androidx.core.util.Consumer
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.brirolin.core.data.structure.Resp
import com.brirolin.core.universal.instructions.PowerFrequencyInstruction
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class PowerFrequencyCurrentConsumer(
    private val continuation: CancellableContinuation<LatteResult<PowerFrequencyInstruction.Hz>>
) : Consumer<Resp<PowerFrequencyInstruction.Hz>> {
    /**
     * The continuation can be resumed only once, so a repeated callback would throw.
     */
    override fun accept(it: Resp<PowerFrequencyInstruction.Hz>) {
        continuation.resume(it.asResult())
    }
}
