/*
 * Lists the events sent back to the view: connection, record playback with a seek position, time
 * updates, empty or missing results with a message, pause and completion.
 */
package com.braradex.app.device.vm

import com.braradex.core.common.platform.LatteViewEvents
import com.brirolin.core.media.source.impl.cloud.CloudRecord

sealed interface CardPlayBackEvent : LatteViewEvents {
    object DeviceConnected : CardPlayBackEvent

    /**
     * The index parameter defaults to 0 when a caller omits it, while the other three parameters
     * must always be given.
     */
    data class PlayRecord(val record: CloudRecord, val seekTime: Long, val id: String, val index: Int = 0) : CardPlayBackEvent

    data class PlayTimeUpdate(val time: Long) : CardPlayBackEvent
    data class PlayStorage(val time: Long) : CardPlayBackEvent
    data class OnNextPartEvent(val time: Long) : CardPlayBackEvent
    data class QueryEmpty(val message: String) : CardPlayBackEvent

    data class NoFindRecord4List(val message: String) : CardPlayBackEvent
    data class PlayComplete(val index:Int) : CardPlayBackEvent
    object PauseRecord : CardPlayBackEvent
}
