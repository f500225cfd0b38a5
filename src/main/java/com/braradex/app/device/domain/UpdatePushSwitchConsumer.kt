/*
 * Resumes a suspended coroutine with a callback's Ret, converted by asResult, so a callback API
 * can be awaited.
 */
package com.braradex.app.device.domain

import androidx.core.util.Consumer
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.brirolin.core.data.structure.Ret
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class UpdatePushSwitchConsumer(private val continuation: CancellableContinuation<LatteResult<*>>) :
    Consumer<Ret> {

    override fun accept(t: Ret) {
        // A continuation can resume only once, so each instance serves one callback.
        continuation.resume(t.asResult())
    }
}
