/*
 * Delivers one online status response to a suspended coroutine through asResult, always resuming
 * normally, unlike DeviceOnlineStatusConsumer, which resumes with an exception when the response
 * fails.
 */
package com.braradex.app.device.domain

import androidx.core.util.Consumer
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.brirolin.core.data.structure.Resp
import com.brirolin.core.device.manage.DeviceOnlineStatus
import kotlinx.coroutines.CancellableContinuation

internal class DeviceOnceOnlineStatusConsumer(
    private val continuation: CancellableContinuation<LatteResult<DeviceOnlineStatus>>,
) : Consumer<Resp<DeviceOnlineStatus>> {
    override fun accept(resp: Resp<DeviceOnlineStatus>) {
        continuation.resumeWith(Result.success(resp.asResult()))
    }
}
