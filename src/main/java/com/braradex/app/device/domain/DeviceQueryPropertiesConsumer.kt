/*
 * Receives a device properties response, logs it as JSON, and resumes the waiting coroutine with
 * it converted by asResult, so failures arrive inside a LatteResult rather than as an exception.
 */
package com.braradex.app.device.domain

import androidx.core.util.Consumer
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.brirolin.core.data.structure.Resp
import com.brirolin.core.universal.instructions.BasicInstruction
import kotlinx.coroutines.CancellableContinuation

internal class DeviceQueryPropertiesConsumer(private val continuation: CancellableContinuation<LatteResult<BasicInstruction.DeviceProperties>>) :
    Consumer<Resp<BasicInstruction.DeviceProperties>> {
    override fun accept(it: Resp<BasicInstruction.DeviceProperties>) {
        // The template is built before the log call, so the whole response is serialized on every
        // callback.
        LogUtils.d("DeviceQueryPropertiesUseCase :: ${GsonUtils.toJson(it)}")
        continuation.resumeWith(Result.success(it.asResult()))
    }

}
