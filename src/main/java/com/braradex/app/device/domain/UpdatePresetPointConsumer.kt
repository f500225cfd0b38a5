/*
 * Handles the Ret from a preset-point update. On success it mirrors the point into
 * PresetInstructionCache for the facade's device and resumes with SuccessNone. On failure it
 * resumes with an Error built from the Ret's code and message.
 */
package com.braradex.app.device.domain

import androidx.core.util.Consumer
import com.braradex.core.data.result.LatteResult
import com.brirolin.core.data.structure.Ret
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.universal.instructions.PresetInstruction
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class UpdatePresetPointConsumer(
    private val deviceFacade: DeviceFacade,
    private val data: PresetInstruction.PresetPoint,
    private val continuation: CancellableContinuation<LatteResult<*>>
) : Consumer<Ret> {
    override fun accept(it: Ret) {
        if (it.success) {
            // The cache is written before the cancellation check, so a change the device accepted
            // is still recorded when the caller has stopped waiting.
            PresetInstructionCache.updatePresetPoint(deviceFacade.deviceId, data)
            if (continuation.isCancelled) return
            continuation.resume(LatteResult.SuccessNone)
        } else {
            if (continuation.isCancelled) return
            // A null message falls back to a fixed text, so the Error always carries one.
            val err = LatteResult.Error(it.code, it.message ?: "data error")
            continuation.resume(err)
        }
    }
}
