/*
 * Stops zooming on one camera. It logs the camera index under the view model's tag, calls zoomStop
 * on a zoom instruction built from the facade, and resumes the continuation with the reply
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
 * 停止变焦
 */
internal class ZoomStopCallback(
    private val viewModel: DeviceControlViewModel,
    private val ptzCameraIndex: Int,
    private val facade: DeviceFacade
) : (CancellableContinuation<LatteResult<*>>) -> Unit {
    override fun invoke(it: CancellableContinuation<LatteResult<*>>) {
        LogUtils.d(viewModel.tag, "camera index [$ptzCameraIndex] updateZoomStop")
        // The camera index passed here is the same one logged above, so the log shows which
        // camera's stop was requested.
        createZoomInstruction(facade).zoomStop(ptzCameraIndex) { response ->
            it.resume(response.asResult())
        }
    }
}
