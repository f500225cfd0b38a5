/*
 * Turns CloudMessage's callback-based query for one page of a day's messages into a suspending
 * call that returns a LatteResult.
 */
package com.braradex.app.message.domain

import com.braradex.core.data.result.LatteResult
import com.braradex.core.ui.view.scheduletimeruler.dayFormat
import com.brirolin.core.cloud.message.CloudMessage
import com.brirolin.core.cloud.message.MessageByPagination
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.suspendCancellableCoroutine

/** One page of the messages of some devices on a day, optionally of some categories only. */
class QueryMessageByDateUseCase @Inject constructor() {

    suspend operator fun invoke(
        deviceIds: List<String>,
        date: Date,
        categories: List<String>?,
        offset: Int,
        limit: Int,
    ): LatteResult<MessageByPagination> = suspendCancellableCoroutine {
        // The date is sent as a day string through dayFormat, null categories are passed on as
        // they are, and the consumer resumes the suspended call with the outcome.
        CloudMessage.queryMessageOfDate(
            deviceIds, dayFormat.format(date), categories, offset, limit,
            QueryMessageByDateConsumer<Unit>(it)
        )
    }
}
