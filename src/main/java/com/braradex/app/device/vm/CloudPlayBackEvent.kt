/*
 * One-shot events for cloud playback: a record with a seek time and id, a play time, a message, or
 * a completed index. PauseRecord carries no data.
 */
package com.braradex.app.device.vm

import com.braradex.core.common.platform.LatteViewEvents
import com.brirolin.core.media.source.impl.cloud.CloudRecord

sealed interface CloudPlayBackEvent : LatteViewEvents {
    /**
     * Index defaults to 0 when not given.
     */
    data class PlayRecord(val record: CloudRecord, val seekTime: Long, val id: String, val index: Int = 0) : CloudPlayBackEvent
    data class PlayRecordIndex(val record: CloudRecord, val seekTime: Long, val id: String) : CloudPlayBackEvent
    data class PlayTimeUpdate(val time: Long) : CloudPlayBackEvent
    data class QueryEmpty(val message: String) : CloudPlayBackEvent
    data class NoFindRecord4List(val message: String) : CloudPlayBackEvent
    data class PlayComplete(val index: Int) : CloudPlayBackEvent
    object PauseRecord : CloudPlayBackEvent
}
