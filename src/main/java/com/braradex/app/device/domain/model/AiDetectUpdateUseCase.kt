/*
 * Exposes the callback-based AI detection update as a suspend call: it suspends, hands the device
 * instruction a consumer holding the continuation, and returns whatever that consumer resumes
 * with.
 */
package com.braradex.app.device.domain.model

import com.braradex.app.device.manager.DeviceFacadeProxy
import com.braradex.core.data.result.LatteResult
import com.brirolin.core.universal.instructions.AiDetectInstruction
import kotlinx.coroutines.suspendCancellableCoroutine

class AiDetectUpdateUseCase(private val deviceFacadeProxy: DeviceFacadeProxy) {

    suspend operator fun invoke(level: AiDetectInstruction.AiDetectStatus): LatteResult<*> =
        suspendCancellableCoroutine {
            deviceFacadeProxy.createAiDetectInstruction().update(level,
                AiDetectUpdateConsumer(it)
            )
        }

}
