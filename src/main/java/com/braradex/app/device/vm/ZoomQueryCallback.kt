/*
 * Reads the current zoom value of one camera: current is called on a zoom instruction from the
 * facade with the camera index, and the reply resumes a continuation typed to a LatteResult of
 * Float.
 */
package com.braradex.app.device.vm

import com.braradex.app.device.manager.createZoomInstruction
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.brirolin.core.device.facade.DeviceFacade
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * 查询变焦倍数
 */
internal class ZoomQueryCallback(
    private val facade: DeviceFacade,
    private val ptzCameraIndex: Int
) : (CancellableContinuation<LatteResult<Float>>) -> Unit {
    override fun invoke(it: CancellableContinuation<LatteResult<Float>>) {
        // Unlike the zoom command callbacks, nothing is logged here, and the constructor takes no
        // view model.
        createZoomInstruction(facade).current(ptzCameraIndex) { response ->
            it.resume(response.asResult())
        }
    }
}
