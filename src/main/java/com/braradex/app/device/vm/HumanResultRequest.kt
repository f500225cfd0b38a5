/*
 * Turns the event-detect status callback on a DeviceFacade into a function that completes a
 * CancellableContinuation with a LatteResult of Boolean.
 */
package com.braradex.app.device.vm

import com.braradex.app.device.manager.createEventDetectInstruction
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.brirolin.core.device.facade.DeviceFacade
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

private class HumanResultRequest constructor(
    private val facade: DeviceFacade,
) : (CancellableContinuation<LatteResult<Boolean>>) -> Unit {
    override fun invoke(continuation: CancellableContinuation<LatteResult<Boolean>>) {
        // The argument 2 is passed as it stands, and the callback's value is wrapped by asResult
        // before it resumes the waiting coroutine.
        facade.createEventDetectInstruction().current(2) {
            continuation.resume(it.asResult())
        }
    }
}
