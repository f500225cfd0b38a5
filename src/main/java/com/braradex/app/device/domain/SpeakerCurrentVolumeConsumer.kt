/*
 * Turns the callback that reports the speaker's current volume into a coroutine result: it logs
 * the received Resp<Int>, then resumes the waiting continuation with it converted by asResult.
 */
package com.braradex.app.device.domain

import androidx.core.util.Consumer
import com.blankj.utilcode.util.LogUtils
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.brirolin.core.data.structure.Resp
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class SpeakerCurrentVolumeConsumer(
    private val continuation: CancellableContinuation<LatteResult<Int>>
) : Consumer<Resp<Int>> {
    override fun accept(it: Resp<Int>) {
        // The log runs before the resume, so the raw response is recorded whichever result
        // follows.
        LogUtils.d("SpeakerCurrentVolumeUseCase =====> $it")
        continuation.resume(it.asResult())
    }
}
