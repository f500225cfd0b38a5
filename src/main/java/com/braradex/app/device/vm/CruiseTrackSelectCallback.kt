/*
 * Sends a PTZ move with direction STOP and a value of 0 through the delegate's facade, then
 * resumes the continuation with the converted reply. Its function-type shape matches the block
 * that suspendCancellableCoroutine takes, so a coroutine can await it.
 */
package com.braradex.app.device.vm

import com.braradex.app.device.manager.DeviceFacadeDelegate
import com.braradex.app.device.manager.createPtzInstruction
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.brirolin.core.universal.instructions.PtzInstruction
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * 选取巡航轨迹
 */
internal class CruiseTrackSelectCallback(private val deviceFacadeDelegate: DeviceFacadeDelegate) :
    (CancellableContinuation<LatteResult<*>>) -> Unit {
    override fun invoke(continuation: CancellableContinuation<LatteResult<*>>) {
        // The facade is read from the delegate when invoke runs, not captured at construction, so
        // the current facade at call time receives the command.
        createPtzInstruction(deviceFacadeDelegate.deviceFacade)
            .move(PtzInstruction.Direction.STOP, 0) {
                continuation.resume(it.asResult())
            }
    }
}
