/*
 * Turns the callback-based PTZ reset into a suspending result by resuming the given continuation
 * with the callback value converted to a LatteResult.
 */
package com.braradex.app.device.activity.settings

import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

internal class ResetPtzResult(private val activity: CameraSettingActivity) :
    Function1<CancellableContinuation<LatteResult<*>>, Unit> {
    override fun invoke(it: CancellableContinuation<LatteResult<*>>) {
        // The callback must fire at most once, because resuming a continuation twice throws.
        activity.ptzInstruction.reset(0) { ret ->
            it.resume(ret.asResult())
        }
    }
}
