/*
 * Turns motion tracking on or off. The boolean flag is mapped to a MotionTrackInstruction status,
 * sent through a motion-track instruction built from the facade, and the converted reply resumes
 * the continuation.
 */
package com.braradex.app.device.vm

import com.braradex.app.device.manager.createMotionTrackInstruction
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.universal.instructions.MotionTrackInstruction
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * 设置跟踪回调
 */
internal class TrackingUpdateCallback(
    private val facade: DeviceFacade,
    private val isOpen: Boolean
) : (CancellableContinuation<LatteResult<*>>) -> Unit {
    override fun invoke(it: CancellableContinuation<LatteResult<*>>) {
        // Example: isOpen = true sends Status.ON and isOpen = false sends Status.OFF; no other
        // status value can be produced by this callback.
        createMotionTrackInstruction(facade).update(
            if (isOpen) {
                MotionTrackInstruction.Status.ON
            } else {
                MotionTrackInstruction.Status.OFF
            }
        ) { response -> it.resume(response.asResult()) }
    }
}
