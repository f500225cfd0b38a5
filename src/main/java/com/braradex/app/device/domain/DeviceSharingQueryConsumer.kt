/*
 * Turns a share list response into a LatteResult for a suspended coroutine, resuming normally
 * whether the response succeeded or failed.
 */
package com.braradex.app.device.domain

import androidx.core.util.Consumer
import com.braradex.core.data.result.LatteResult
import com.brirolin.core.data.structure.Resp
import com.brirolin.core.sharing.ShareInfo
import kotlinx.coroutines.CancellableContinuation

internal class DeviceSharingQueryConsumer(private val continuation: CancellableContinuation<LatteResult<List<ShareInfo>>>) :
    Consumer<Resp<List<ShareInfo>>> {
    override fun accept(t: Resp<List<ShareInfo>>) {
        if (t.success) {
            // The data is kept only if the safe cast to MutableList succeeds; null or a rejected
            // list gives an empty mutable list.
            continuation.resumeWith(Result.success(LatteResult.Success((t.data as? MutableList<ShareInfo>) ?: mutableListOf())))
        } else {
            // Failure carries Int.MIN_VALUE and "Unknown Error" when code or message is missing.
            continuation.resumeWith(
                Result.success(LatteResult.Error(t.code ?: Int.MIN_VALUE, t.message ?: "Unknown Error")))
        }
    }

}
