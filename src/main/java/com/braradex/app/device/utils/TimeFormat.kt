package com.braradex.app.device.utils

/** A duration in ms as the record timers show it: mm:ss, or HH:mm:ss from an hour on. */
fun formatTime(ms: Long): String {
    val s = ms.coerceAtLeast(0) / 1000
    return if (s >= 3600) String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
    else String.format("%02d:%02d", s / 60, s % 60)
}

@JvmName("formatTimeOf")
fun Long.formatTime(): String = formatTime(this)
