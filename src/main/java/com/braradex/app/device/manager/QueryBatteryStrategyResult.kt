/*
 * Reads the device's current battery strategy for a waiting coroutine. Invoking this with a
 * continuation sends the query, and the reply, converted by asResult, resumes that continuation.
 */
package com.braradex.app.device.manager

import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.brirolin.core.universal.instructions.BatteryStrategyInstruction.BatteryStrategy
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class QueryBatteryStrategyResult(
    private val delegate: DeviceFacadeDelegate
) : (CancellableContinuation<LatteResult<BatteryStrategy>>) -> Unit {

    override fun invoke(
        it: CancellableContinuation<LatteResult<BatteryStrategy>>
    ) {
        delegate.deviceFacade.createBatteryStrategyInstruction().current { resp ->
            if (!it.isCancelled) {
                it.resume(resp.asResult())
            }
        }
    }
}
