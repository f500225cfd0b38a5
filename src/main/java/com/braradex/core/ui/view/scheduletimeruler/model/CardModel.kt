package com.braradex.core.ui.view.scheduletimeruler.model

import androidx.annotation.ColorRes
import java.util.Calendar
import java.util.Date

/** A span on the schedule ruler, [start] to [end] in ms, drawn in the colour resource [color]. */
data class CardModel(
    val title: String? = null,
    val text: String? = null,
    val start: Long,
    val end: Long,
    @ColorRes val color: Int,
    val titleColor: Int = 0,
    val textColor: Int = 0,
)

/** This date's day at hour:minute:second local time, in ms; hour 24 is the next midnight. */
fun Date.toDayTime(hour: Int, minute: Int, second: Int): Long = Calendar.getInstance().run {
    time = this@toDayTime
    set(Calendar.HOUR_OF_DAY, hour)
    set(Calendar.MINUTE, minute)
    set(Calendar.SECOND, second)
    set(Calendar.MILLISECOND, 0)
    timeInMillis
}
