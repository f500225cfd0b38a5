package com.braradex.app.message.vm

import com.brirolin.core.cloud.message.Message

/** A row of the message list. */
data class AlarmMessage(val message: Message)

/** One page of the message list and the day's total. */
data class AlarmMessagePage(val total: Int, val message: List<AlarmMessage>)
