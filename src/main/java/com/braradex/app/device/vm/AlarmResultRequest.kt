/*
 * Turns the buzzer-status callback on a DeviceFacade into a function that takes a
 * CancellableContinuation, so a suspending caller receives one LatteResult of Boolean.
 */
package com.braradex.app.device.vm

import com.braradex.app.device.manager.createAlarmInstruction
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.brirolin.core.device.facade.DeviceFacade
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

private class AlarmResultRequest constructor(
    private val facade: DeviceFacade,
) : (CancellableContinuation<LatteResult<Boolean>>) -> Unit {
    override fun invoke(continuation: CancellableContinuation<LatteResult<Boolean>>) {
        facade.createAlarmInstruction().currentBuzzerStatus {
            // Each continuation can be resumed only once, so the callback must fire a single time.
            continuation.resume(it.asResult())
        }
    }
}
