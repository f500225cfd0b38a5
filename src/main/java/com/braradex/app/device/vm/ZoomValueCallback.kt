/*
 * Sets one camera's zoom to a given value. It logs both the camera index and the requested value,
 * calls update on a zoom instruction from the facade, and resumes the continuation with the reply
 * converted by asResult.
 */
package com.braradex.app.device.vm

import com.blankj.utilcode.util.LogUtils
import com.braradex.app.device.manager.createZoomInstruction
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.brirolin.core.device.facade.DeviceFacade
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * 设置变焦值
 */
internal class ZoomValueCallback(
    private val viewModel: DeviceControlViewModel,
    private val ptzCameraIndex: Int,
    private val value: Float,
    private val facade: DeviceFacade
) : Function1<CancellableContinuation<LatteResult<*>>, Unit> {
    override fun invoke(it: CancellableContinuation<LatteResult<*>>) {
        LogUtils.d(viewModel.tag, "camera index [$ptzCameraIndex] updateZoomValue >> $value")

        // update takes the value first and the camera index second, the reverse of the
        // constructor's order; for example index 1 and value 2.5f are sent as update(2.5f, 1).
        createZoomInstruction(facade)
            .update(value, ptzCameraIndex) { response ->
                it.resume(response.asResult())
            }
    }
}
