package com.braradex.core.ui.view.scheduletimeruler

import java.text.SimpleDateFormat
import java.util.Locale

// Shared formats; SimpleDateFormat is not thread-safe, so the get* functions make a new one.
val simpleDateFormat3 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
val simpleDateFormat4 = SimpleDateFormat("yyyy-MM-dd", Locale.US)
val simpleDateFormat5 = SimpleDateFormat("yyyyMMddHHmmss", Locale.US)

fun getSimpleDateFormat2() = SimpleDateFormat("HH:mm:ss", Locale.getDefault())

fun getSimpleDateFormatMD() = SimpleDateFormat("MM/dd", Locale.getDefault())
