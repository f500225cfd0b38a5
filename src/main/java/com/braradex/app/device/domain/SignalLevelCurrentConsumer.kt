/*
 * Turns the callback that reports the current signal level into a coroutine result: the Resp
 * carrying a Signal is converted by asResult and resumes the waiting continuation.
 */
package com.braradex.app.device.domain

import androidx.core.util.Consumer
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.brirolin.core.data.structure.Resp
import com.brirolin.core.universal.instructions.SignalLevelInstruction
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class SignalLevelCurrentConsumer(
    private val continuation: CancellableContinuation<LatteResult<SignalLevelInstruction.Signal>>
) : Consumer<Resp<SignalLevelInstruction.Signal>> {

    /**
     * Resuming twice throws, so this must run at most once per continuation.
     */
    override fun accept(it: Resp<SignalLevelInstruction.Signal>) {
        continuation.resume(it.asResult())
    }
}
