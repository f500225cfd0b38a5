/*
 * Defines the closed set of requests that a playback view model can receive, carrying query dates,
 * storage index lists, SD card presence, time ranges and record identifiers.
 */
package com.braradex.app.device.vm

import com.braradex.core.common.platform.LatteViewModelAction
import com.brirolin.core.media.source.impl.local.DeviceStoragePlayback
import java.util.Date

/**
 * Because the interface is sealed, every implementation lives in this file, so a when over an
 * action can be exhaustive without an else branch.
 */
sealed interface CardPlayBackAction : LatteViewModelAction {

    data class QueryAction(val date: Date) : CardPlayBackAction
    object QueryEmpty : CardPlayBackAction

    data class UpdateListAction(val storageList: List<DeviceStoragePlayback.Index>) : CardPlayBackAction

    data class UpdateSDCardAction(val hasSDCard: Boolean) : CardPlayBackAction

    object NoFindRecord4List: CardPlayBackAction

    data class StartTime(val startTime:Long, val endTime:Long) : CardPlayBackAction

    data class UpdateDate(val date: Date) : CardPlayBackAction

    data class PlayRecord(val time: Long) : CardPlayBackAction

    data class PlayNextRecord(val currentRecordId: String) : CardPlayBackAction

}
