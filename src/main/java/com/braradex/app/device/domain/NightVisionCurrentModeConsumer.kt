/*
 * Bridges the callback that reads the current night vision mode into a coroutine. The Resp
 * carrying the NightVisionMode is converted by asResult and resumes the continuation, and a resume
 * that comes after the coroutine was cancelled is ignored.
 */
package com.braradex.app.device.domain

import androidx.core.util.Consumer
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.brirolin.core.data.structure.Resp
import com.brirolin.core.universal.instructions.NightVisionInstruction
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class NightVisionCurrentModeConsumer (
    private val continuation: CancellableContinuation<LatteResult<NightVisionInstruction.NightVisionMode>>,
) : Consumer<Resp<NightVisionInstruction.NightVisionMode>> {
    override fun accept(it: Resp<NightVisionInstruction.NightVisionMode>) {
        continuation.resume(it.asResult())
    }
}
