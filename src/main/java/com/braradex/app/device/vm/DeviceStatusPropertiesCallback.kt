/*
 * Queries the device properties through a basic instruction built from the facade. The reply,
 * converted with asResult, resumes a continuation typed to DeviceProperties, so a suspending
 * caller receives a typed LatteResult instead of the untyped one the other callbacks use.
 */
package com.braradex.app.device.vm

import com.braradex.app.device.manager.createBasicInstruction
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.universal.instructions.BasicInstruction
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * queryDeviceStatus 中查询设备属性的回调函数
 * @param facade DeviceFacade
 */
internal class DeviceStatusPropertiesCallback(
    private val facade: DeviceFacade
) : Function1<CancellableContinuation<LatteResult<BasicInstruction.DeviceProperties>>, Unit> {
    override fun invoke(continuation: CancellableContinuation<LatteResult<BasicInstruction.DeviceProperties>>) {
        // A fresh basic instruction is created on every invoke; nothing is cached between calls,
        // so each query goes through the facade as it is at that moment.
        createBasicInstruction(facade)
            .queryProperties { resp ->
                continuation.resume(resp.asResult())
            }
    }
}
