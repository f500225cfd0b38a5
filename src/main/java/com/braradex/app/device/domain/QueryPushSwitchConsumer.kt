/*
 * Turns the callback that reports a device's remote push configuration into a coroutine result,
 * resuming the waiting continuation with the Resp converted by asResult.
 */
package com.braradex.app.device.domain

import androidx.core.util.Consumer
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.brirolin.core.cloud.message.RemotePushConfigure
import com.brirolin.core.data.structure.Resp
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class QueryPushSwitchConsumer(
    private val continuation: CancellableContinuation<LatteResult<RemotePushConfigure>>
) : Consumer<Resp<RemotePushConfigure>> {

    /**
     * A second call would try to resume the continuation again, which throws.
     */
    override fun accept(it: Resp<RemotePushConfigure>) {
        continuation.resume(it.asResult())
    }
}
