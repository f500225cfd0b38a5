/*
 * Turns motion tracking on or off. The Boolean is mapped to MotionTrackInstruction.Status ON or
 * OFF, logged under the delegate's TAG and sent to the device, and the reply, converted by
 * asResult, resumes the continuation.
 */
package com.braradex.app.device.manager

import com.blankj.utilcode.util.LogUtils
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.brirolin.core.universal.instructions.MotionTrackInstruction
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class UpdateAutoTrackingResult(
    private val isOpen: Boolean,
    private val delegate: DeviceFacadeDelegate
) : (CancellableContinuation<LatteResult<Boolean>>) -> Unit {

    override fun invoke(
        it: CancellableContinuation<LatteResult<Boolean>>
    ) {
        // true gives ON and false gives OFF.
        val status = if (isOpen) MotionTrackInstruction.Status.ON else MotionTrackInstruction.Status.OFF
        LogUtils.d(delegate.TAG, "updateAutoTracking status >> $status")
        delegate.deviceFacade.createMotionTrackInstruction().update(status) { resp ->
            it.resume(resp.asResult())
        }
    }
}
