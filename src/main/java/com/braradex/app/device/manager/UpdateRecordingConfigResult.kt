package com.braradex.app.device.manager

import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.brirolin.core.universal.instructions.RecordingInstruction
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Sends mode and quality together in one update, so both change in a single request; the mapped
 * reply resumes the continuation.
 */
private class UpdateRecordingConfigResult(
    private val delegate: DeviceFacadeDelegate,
    private val mode: RecordingInstruction.Mode,
    private val quality: RecordingInstruction.Quality
) : (CancellableContinuation<in LatteResult>) -> Unit {
    override fun invoke(it: CancellableContinuation<in LatteResult>) {
        val instruction = this.delegate.deviceFacade.createRecordingInstruction()
        instruction.update(mode, quality) { response ->
            it.resume(response.asResult())
        }
    }
}
