/*
 * Sends a new BatteryStrategy to the device for a waiting coroutine. The reply, converted by
 * asResult, resumes the continuation only if that coroutine has not been cancelled.
 */
package com.braradex.app.device.manager

import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.brirolin.core.universal.instructions.BatteryStrategyInstruction.BatteryStrategy
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class UpdateBatteryStrategyResult(
    private val delegate: DeviceFacadeDelegate,
    private val strategy: BatteryStrategy
) : (CancellableContinuation<LatteResult<Any?>>) -> Unit {

    override fun invoke(
        it: CancellableContinuation<LatteResult<Any?>>
    ) {
        delegate.deviceFacade.createBatteryStrategyInstruction().update(strategy) { resp ->
            if (!it.isCancelled) {
                it.resume(resp.asResult())
            }
        }
    }
}
