/*
 * Turns the callback that reports the current sleep setting into a coroutine result by converting
 * the received Resp<Int> with asResult and resuming the waiting continuation.
 */
package com.braradex.app.device.domain

import androidx.core.util.Consumer
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.brirolin.core.data.structure.Resp
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class SleepInstructionCurrentConsumer(
    private val continuation: CancellableContinuation<LatteResult<Int>>
) : Consumer<Resp<Int>> {
    override fun accept(it: Resp<Int>) {
        continuation.resume(it.asResult())
    }
}
