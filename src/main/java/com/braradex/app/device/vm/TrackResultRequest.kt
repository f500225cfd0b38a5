/*
 * Turns the motion-track status callback on a DeviceFacade into a function that completes a
 * CancellableContinuation with a LatteResult of MotionTrackInstruction.Status.
 */
package com.braradex.app.device.vm

import com.braradex.app.device.manager.createMotionTrackInstruction
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.universal.instructions.MotionTrackInstruction
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

private class TrackResultRequest constructor(
    private val facade: DeviceFacade,
) : (CancellableContinuation<LatteResult<MotionTrackInstruction.Status>>) -> Unit {
    override fun invoke(continuation: CancellableContinuation<LatteResult<MotionTrackInstruction.Status>>) {
        // The status arrives through a callback, is wrapped by asResult and resumes the
        // continuation, which must happen only once.
        facade.createMotionTrackInstruction().current {
            continuation.resume(it.asResult())
        }
    }
}
