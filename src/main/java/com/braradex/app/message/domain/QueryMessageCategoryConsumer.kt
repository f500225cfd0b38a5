/*
 * Adapts a callback that delivers message categories to a suspended caller. `accept` resumes the
 * stored continuation with the category list, or with an error built from the response code and
 * message.
 */
package com.braradex.app.message.domain

import androidx.core.util.Consumer
import com.braradex.core.data.result.LatteException
import com.braradex.core.data.result.LatteResult
import com.brirolin.core.cloud.message.MessageCategory
import com.brirolin.core.data.structure.Resp
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class QueryMessageCategoryConsumer<T>(
    private val continuation: CancellableContinuation<LatteResult<List<MessageCategory>>>
) : Consumer<Resp<List<MessageCategory>>> {

    override fun accept(response: Resp<List<MessageCategory>>) {
        if (response.success) {
            continuation.resume(
                LatteResult.Success(response.data ?: emptyList())
            )
        } else {
            // A missing response code becomes -1; if the exception carries no message, the fixed
            // text "Unknown error" is used.
            val exception = LatteException(response.code ?: -1, response.message)
            continuation.resume(
                LatteResult.Error(exception.code, exception.message ?: "Unknown error", exception)
            )
        }
    }
}
