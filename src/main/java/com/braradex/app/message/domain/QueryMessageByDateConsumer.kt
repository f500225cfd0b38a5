/*
 * Bridges a callback-style response carrying a page of messages into a suspended coroutine. The
 * continuation is supplied at construction, and `accept` resumes it with either a success or an
 * error result, so `accept` must run at most once per instance.
 */
package com.braradex.app.message.domain

import androidx.core.util.Consumer
import com.braradex.core.data.result.LatteException
import com.braradex.core.data.result.LatteResult
import com.brirolin.core.cloud.message.MessageByPagination
import com.brirolin.core.data.structure.Resp
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class QueryMessageByDateConsumer<T>(
    private val continuation: CancellableContinuation<LatteResult<MessageByPagination>>
) : Consumer<Resp<MessageByPagination>> {

    override fun accept(response: Resp<MessageByPagination>) {
        if (response.success) {
            // A successful response without data yields an empty page built from 0 and an empty
            // list, rather than an error.
            continuation.resume(
                LatteResult.Success(response.data ?: MessageByPagination(0, mutableListOf()))
            )
        } else {
            val exception = LatteException(response.code ?: -1, response.message)
            continuation.resume(
                LatteResult.Error(exception.code, exception.message ?: "Unknown error", exception)
            )
        }
    }
}
