/*
 * Completes a suspended request to share with an account by name once its Ret arrives, converting
 * it with asResult and always resuming normally.
 */
package com.braradex.app.device.domain

import androidx.core.util.Consumer
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.brirolin.core.data.structure.Ret
import kotlinx.coroutines.CancellableContinuation

internal class DeviceSharingToAccountByNameConsumer(private val continuation: CancellableContinuation<LatteResult<*>>) :
    Consumer<Ret> {
    override fun accept(t: Ret) {
        continuation.resumeWith(Result.success(t.asResult()))
    }

}
