/*
 * Feeds a callback response for a device's services into a suspended coroutine, logging every
 * response at debug level before resuming.
 */
package com.braradex.app.device.domain

import androidx.core.util.Consumer
import com.blankj.utilcode.util.LogUtils
import com.braradex.core.data.result.LatteException
import com.brirolin.core.data.structure.Resp
import com.brirolin.core.value.added.service.Services
import kotlinx.coroutines.CancellableContinuation

internal class DeviceServiceQueryConsumer(private val continuation: CancellableContinuation<Services>) :
    Consumer<Resp<Services>> {
    override fun accept(resp: Resp<Services>) {
        LogUtils.d("DeviceServiceQueryUseCase =====> $resp")
        if (resp.success) {
            // A success with null data gives a Services value with an empty list and 0.
            val data = resp.data ?: Services(mutableListOf(), 0)
            continuation.resumeWith(Result.success(data))
        } else {
            // On failure the awaiting coroutine throws a LatteException, using -1 and "data error"
            // where code or message is missing.
            continuation.resumeWith(Result.failure(LatteException(resp.code ?: -1, resp.message ?: "data error")))
        }
    }
}
