/*
 * Queries the value-added services of one device by its id. The call goes to ValueAddedService
 * directly with the fixed value 2, and its reply resumes a continuation typed to a LatteResult of
 * Services.
 */
package com.braradex.app.device.vm

import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.brirolin.core.value.added.service.Services
import com.brirolin.core.value.added.service.ValueAddedService
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * 查询设备增值服务信息的回调
 */
internal class ServiceQueryCallback(private val deviceId: String) :
    (CancellableContinuation<LatteResult<Services>>) -> Unit {
    override fun invoke(continuation: CancellableContinuation<LatteResult<Services>>) {
        // No device facade is involved here; the device id passed at construction is the only
        // thing identifying the target.
        ValueAddedService.queryServiceOfDevice(
            deviceId,
            2
        ) {
            continuation.resume(it.asResult())
        }
    }

}
