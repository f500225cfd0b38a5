/*
 * Wraps a volume change as a continuation block: a new speaker instruction from the delegate's
 * facade sends the volume, and the converted reply resumes the caller.
 */
package com.braradex.app.device.manager

import com.blankj.utilcode.util.LogUtils
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.brirolin.core.data.structure.Ret
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

private class UpdateTurnVolResult(
    private val delegate: DeviceFacadeDelegate,
    private val volume: Int
) : (CancellableContinuation<LatteResult<Ret>>) -> Unit {

    override fun invoke(
        continuation: CancellableContinuation<LatteResult<Ret>>
    ) {
        // The callback must fire once, since a second resume throws IllegalStateException.
        delegate.deviceFacade.createSpeakerInstruction().updateVolume(volume) {
            LogUtils.d(delegate.TAG, "updateTurnVol deviceFacade: $it")
            continuation.resume(it.asResult())
        }
    }
}
