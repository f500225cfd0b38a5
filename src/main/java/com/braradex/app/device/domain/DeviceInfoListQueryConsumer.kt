/*
 * Turns a callback response for a paged device info list into the outcome of a suspended
 * coroutine, logging every response at debug level before resuming.
 */
package com.braradex.app.device.domain

import androidx.core.util.Consumer
import com.blankj.utilcode.util.LogUtils
import com.braradex.core.data.result.LatteException
import com.brirolin.core.data.structure.Resp
import com.brirolin.core.device.manage.DeviceInfoPagination
import kotlinx.coroutines.CancellableContinuation

internal class DeviceInfoListQueryConsumer(private val continuation: CancellableContinuation<DeviceInfoPagination>) :
    Consumer<Resp<DeviceInfoPagination>> {
    override fun accept(resp: Resp<DeviceInfoPagination>) {
        LogUtils.d("DeviceInfoQueryUseCase =====> $resp")
        if (resp.success) {
            // A success with null data becomes a page with an empty list and 0, so the caller
            // never sees null.
            val data = resp.data ?: DeviceInfoPagination(mutableListOf(), 0)
            continuation.resumeWith(Result.success(data))
        } else {
            // On failure the awaiting coroutine throws a LatteException; code and message default
            // to -1 and "data error" when absent.
            continuation.resumeWith(Result.failure(LatteException(resp.code ?: -1, resp.message ?: "data error")))
        }
    }
}
