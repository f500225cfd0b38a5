package com.braradex.core.ui.view.scheduletimeruler

import java.text.SimpleDateFormat
import java.util.Locale

// Shared formats; SimpleDateFormat is not thread-safe, so the get* functions make a new one.
val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
val dayFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
val compactDateTimeFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.US)

fun getTimeFormat() = SimpleDateFormat("HH:mm:ss", Locale.getDefault())

fun getSimpleDateFormatMD() = SimpleDateFormat("MM/dd", Locale.getDefault())
