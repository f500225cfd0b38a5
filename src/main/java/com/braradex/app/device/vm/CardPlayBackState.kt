package com.braradex.app.device.vm

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.braradex.app.message.popup.EventColorPopup
import com.braradex.core.ui.view.scheduletimeruler.model.CardModel
import com.brirolin.core.cloud.message.Message
import com.brirolin.core.cloud.message.MessageCategory
import java.util.Date

/**
 * Mavericks state is immutable and changed only by copy. Each Async field stays Uninitialized
 * until its request runs. initLoading starts true, isLoading false, and date defaults to
 * construction time.
 */
data class CardPlayBackState(
    val isLoading: Boolean = false,
    val initLoading: Boolean = true,
    val date: Date = Date(),
    val markedDates: List<String>?  = emptyList(),
    val storageList: Async<List<CardModel>> = Uninitialized,
    val hasSDCard: Async<Boolean> = Uninitialized,
    val messageList: Async<List<Message>> = Uninitialized,
    val storageCategory: Async<List<MessageCategory>> = Uninitialized,
    val filterCategory: Async<List<MessageCategory>> = Uninitialized,
    val colorDescriptionItem: Async<List<EventColorPopup.EventColorCategory>> = Uninitialized
) : MavericksState
