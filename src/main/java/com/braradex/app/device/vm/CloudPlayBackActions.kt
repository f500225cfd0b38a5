/*
 * A sealed set of action payloads that implement LatteViewModelAction. Because the set is sealed,
 * a `when` over it can cover every case without an else branch. The payloads hold only data, so
 * all handling lies with whatever consumes them.
 */
package com.braradex.app.device.vm

import com.braradex.core.common.platform.LatteViewModelAction
import com.brirolin.core.media.source.impl.cloud.CloudRecord
import java.util.Date

sealed interface CloudPlayBackActions : LatteViewModelAction {

    data class QueryService(
        val deviceId : String
    ) : CloudPlayBackActions

    data class QueryRecord(
        val deviceId : String,
        val date: Date
    ) : CloudPlayBackActions

    data class QueryCategory(
        val deviceId : String
    ) : CloudPlayBackActions

    /**
     * index defaults to 0 when callers leave it out.
     */
    data class PlayRecord(
        val record: CloudRecord,
        val seekTime: Long,
        val index: Int = 0
    ) : CloudPlayBackActions

    data class UpdateDate(
        val date: Date
    ) : CloudPlayBackActions

    /**
     * Carries no data, so one shared object serves every dispatch.
     */
    object NoFindRecord4List : CloudPlayBackActions

    data class PlayNextRecord(
        val currentRecordId: String = "",
        val startTime: Long = 0L
    ) : CloudPlayBackActions

    data class StartTime(
        val startTime: Long,
        val endTime: Long
    ) : CloudPlayBackActions
}
