/*
 * Resumes a suspended coroutine with online statuses keyed by string from a callback response,
 * using an empty map when a successful response has null data.
 */
package com.braradex.app.device.domain

import androidx.core.util.Consumer
import com.braradex.core.data.result.LatteException
import com.brirolin.core.data.structure.Resp
import com.brirolin.core.device.manage.DeviceOnlineStatus
import kotlinx.coroutines.CancellableContinuation

internal class DeviceOnlineStatusConsumer(private val continuation: CancellableContinuation<Map<String, DeviceOnlineStatus>>) :
    Consumer<Resp<Map<String, DeviceOnlineStatus>>> {
    override fun accept(resp: Resp<Map<String, DeviceOnlineStatus>>) {
        if (resp.success) {
            val data = resp.data ?: mutableMapOf()
            continuation.resumeWith(Result.success(data))
        } else {
            // Failure makes the awaiting coroutine throw a LatteException, with code -1 if absent;
            // the message is passed on as is, even when null.
            continuation.resumeWith(Result.failure(LatteException(resp.code ?: -1, resp.message)))
        }
    }

}
