/*
 * Adapts the callback-style ptzInstruction.current query into a form that can be suspended on. It
 * resumes the given CancellableContinuation once, with the current PTZ position wrapped by
 * asResult.
 */
package com.braradex.app.device.activity.play

import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.brirolin.core.universal.instructions.PtzInstruction

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

private class CurrentPositionQueryHandler(private val activity: CameraPlayActivity) :
    (CancellableContinuation<LatteResult<PtzInstruction.PtzPosition?>>) -> Unit {

    override fun invoke(continuation: CancellableContinuation<LatteResult<PtzInstruction.PtzPosition?>>) {
        activity.ptzInstruction.current {
            continuation.resume(it.asResult())
        }
    }


}
