/*
 * Turns the callback that reports a sleep-setting change into a coroutine result by converting the
 * received Ret with asResult and resuming the waiting continuation.
 */
package com.braradex.app.device.domain

import androidx.core.util.Consumer
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.brirolin.core.data.structure.Ret
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class SleepInstructionUpdateConsumer(
    private val continuation: CancellableContinuation<LatteResult<Int>>
) : Consumer<Ret> {
    override fun accept(it: Ret) {
        continuation.resume(it.asResult())
    }
}
