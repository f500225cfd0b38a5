package com.braradex.app.device.utils

import java.util.Locale

/** A duration in ms as mm:ss, or H:mm:ss from one hour on. */
fun formatTime(duration: Long): String {
    val s = duration / 1000
    return if (s >= 3600) String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
    else String.format(Locale.US, "%02d:%02d", s / 60, s % 60)
}
