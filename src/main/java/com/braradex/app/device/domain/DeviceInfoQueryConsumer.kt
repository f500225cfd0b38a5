/*
 * Resumes a suspended coroutine with the basic device info response converted by asResult; the
 * continuation always resumes normally, so any failure travels inside the returned LatteResult.
 */
package com.braradex.app.device.domain

import androidx.core.util.Consumer
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.brirolin.core.data.structure.Resp
import com.brirolin.core.device.manage.DeviceInfoBasic
import kotlinx.coroutines.CancellableContinuation

internal class DeviceInfoQueryConsumer(private val continuation: CancellableContinuation<LatteResult<DeviceInfoBasic>>) :
    Consumer<Resp<DeviceInfoBasic>> {
    override fun accept(t: Resp<DeviceInfoBasic>) {
        continuation.resumeWith(Result.success(t.asResult()))
    }

}
