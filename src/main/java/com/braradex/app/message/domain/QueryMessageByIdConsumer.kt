/*
 * Turns a callback response for a single message into a result for the suspended caller. `accept`
 * resumes the held continuation with the message on success, or with an error otherwise.
 */
package com.braradex.app.message.domain

import androidx.core.util.Consumer
import com.braradex.core.data.result.LatteException
import com.braradex.core.data.result.LatteResult
import com.brirolin.core.cloud.message.Message
import com.brirolin.core.data.structure.Resp
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class QueryMessageByIdConsumer<T>(
    private val continuation: CancellableContinuation<LatteResult<Message>>
) : Consumer<Resp<Message>> {

    override fun accept(response: Resp<Message>) {
        if (response.success) {
            // A response marked successful but carrying null data is reported as an error with
            // code `Int.MIN_VALUE`, unlike the page and category consumers.
            response.data?.let {
                continuation.resume(LatteResult.Success(it))
            } ?: continuation.resume(LatteResult.Error(Int.MIN_VALUE, "Data error"))
        } else {
            val exception = LatteException(response.code ?: -1, response.message)
            continuation.resume(
                LatteResult.Error(exception.code, exception.message ?: "Unknown error", exception)
            )
        }
    }
}
