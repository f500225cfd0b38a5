/*
 * Resumes a coroutine waiting on a night vision mode update with the callback's Ret converted by
 * asResult, typed for the caller as a LatteResult of NightVisionMode.
 */
package com.braradex.app.device.domain

import androidx.core.util.Consumer
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.brirolin.core.data.structure.Ret
import com.brirolin.core.universal.instructions.NightVisionInstruction
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class NightVisionUpdateModeConsumer(
    private val continuation: CancellableContinuation<LatteResult<NightVisionInstruction.NightVisionMode>>,
) : Consumer<Ret> {
    override fun accept(it: Ret) {
        continuation.resume(it.asResult())
    }
}
