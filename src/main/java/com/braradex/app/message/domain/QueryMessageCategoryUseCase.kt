/*
 * Suspends until CloudMessage answers the category query for the given device ids, then returns
 * the categories as a LatteResult.
 */
package com.braradex.app.message.domain

import com.braradex.core.data.result.LatteResult
import com.brirolin.core.cloud.message.CloudMessage
import com.brirolin.core.cloud.message.MessageCategory
import javax.inject.Inject
import kotlinx.coroutines.suspendCancellableCoroutine

/** The message categories the cloud offers for the given devices. */
class QueryMessageCategoryUseCase @Inject constructor() {

    suspend operator fun invoke(deviceIds: List<String>): LatteResult<List<MessageCategory>> =
        suspendCancellableCoroutine {
            // The consumer resumes the coroutine with the cloud's answer.
            CloudMessage.queryMessageCategory(deviceIds, QueryMessageCategoryConsumer<Unit>(it))
        }
}
