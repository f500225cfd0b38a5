/*
 * Starts continuous zoom-out on one camera. It writes a debug log with the camera index under the
 * view model's tag, calls zoomOutContinuous on a zoom instruction from the facade, and resumes the
 * continuation with the converted reply.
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
 * 变小指令
 */
internal class ZoomOutCallback(
    private val viewModel: DeviceControlViewModel,
    private val ptzCameraIndex: Int,
    private val facade: DeviceFacade
) : (CancellableContinuation<LatteResult<*>>) -> Unit {
    override fun invoke(it: CancellableContinuation<LatteResult<*>>) {
        // The log line is written before the command is sent, so it appears even if the device
        // never answers.
        LogUtils.d(viewModel.tag, "camera index [$ptzCameraIndex] updateZoomOut")
        createZoomInstruction(facade).zoomOutContinuous(ptzCameraIndex) { response ->
            it.resume(response.asResult())
        }
    }
}
