/*
 * Turns the callback query for all preset points into a function that takes a
 * CancellableContinuation. The facade comes from a DeviceFacadeDelegate, and the continuation is
 * completed with a LatteResult of PresetPointResp.
 */
package com.braradex.app.device.vm

import com.braradex.app.device.manager.DeviceFacadeDelegate
import com.braradex.app.device.manager.createPresetInstruction
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.brirolin.core.universal.instructions.PresetInstruction
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

private class CruiseTrackResultRequest constructor(
    private val deviceFacadeDelegate: DeviceFacadeDelegate
) : (CancellableContinuation<LatteResult<PresetInstruction.PresetPointResp>>) -> Unit {
    override fun invoke(continuation: CancellableContinuation<LatteResult<PresetInstruction.PresetPointResp>>) {
        // The facade is read from the delegate on every invoke, not captured when the object is
        // built.
        deviceFacadeDelegate.deviceFacade.createPresetInstruction().all {
            continuation.resume(it.asResult())
        }
    }
}
