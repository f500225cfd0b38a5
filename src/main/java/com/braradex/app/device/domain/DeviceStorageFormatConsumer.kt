/*
 * Bridges a callback that answers a storage-format request into a suspended coroutine, resuming
 * the waiting continuation with the callback's Ret converted by asResult into a LatteResult.
 */
package com.braradex.app.device.domain

import androidx.core.util.Consumer
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.brirolin.core.data.structure.Ret
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class DeviceStorageFormatConsumer (
    private val continuation: CancellableContinuation<LatteResult<*>>,
) :Consumer<Ret> {
    override fun accept(it: Ret) {
        continuation.resume(it.asResult())
    }
}
