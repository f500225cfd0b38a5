package com.braradex.app.device.vm

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.braradex.core.ui.view.scheduletimeruler.model.CardModel
import com.brirolin.core.cloud.message.Message
import com.brirolin.core.cloud.message.MessageCategory
import com.brirolin.core.value.added.service.StorageAbility
import java.util.Date

/** What CloudPlayBackViewModel writes and the cloud playback tab reads. */
data class CloudPlayBackState(
    val date: Date = Date(),
    val initialFetchFinish: Boolean = true,
    val cloudStorageService: StorageAbility? = null,
    val dateWithVideo: Async<List<CardModel>> = Uninitialized,
    val imEvent: Async<List<Message>> = Uninitialized,
    val categoryData: Async<List<MessageCategory>> = Uninitialized,
    val categorySelectData: Async<List<MessageCategory>> = Uninitialized,
    // What the live screen passes to its marketing page; this view model never fills them.
    val alarmList: List<Message>? = null,
    val totalCount: Int = 0,
    val serverList: ServerList? = null,
) : MavericksState {
    data class ServerList(val list: List<Plan?> = emptyList())

    data class Plan(val planService: String?)
}
