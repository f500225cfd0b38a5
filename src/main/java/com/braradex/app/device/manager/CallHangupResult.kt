package com.braradex.app.device.manager

import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Bridges the hangup instruction's callback to a suspending caller through the given continuation.
 */
internal class CallHangupResult(
    private val delegate: DeviceFacadeDelegate
) : (CancellableContinuation<LatteResult>) -> Unit {

    override fun invoke(
        it: CancellableContinuation<LatteResult>
    ) {
        // Cancelled waiters are not resumed, and a second callback would make resume throw.
        delegate.deviceFacade.createCallInstruction().hangup { resp ->
            if (!it.isCancelled) {
                it.resume(resp.asResult())
            }
        }
    }
}
