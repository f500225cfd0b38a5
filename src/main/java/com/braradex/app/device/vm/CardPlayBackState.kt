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
 * What CardPlayBackViewModel writes and the SD-card tab reads. Each Async field stays
 * Uninitialized until its request runs; date defaults to construction time.
 */
data class CardPlayBackState(
    val date: Date = Date(),
    val dateEvents: List<String>? = emptyList(),
    val timeline: Async<List<CardModel>> = Uninitialized,
    val hasSDCard: Async<Boolean> = Uninitialized,
    val cardEvents: Async<List<Message>> = Uninitialized,
    val messageFilterCategory: Async<List<MessageCategory>> = Uninitialized,
    val messageFilterTypes: Async<List<MessageCategory>> = Uninitialized,
    val eventColorCategory: Async<List<EventColorPopup.EventColorCategory>> = Uninitialized
) : MavericksState
