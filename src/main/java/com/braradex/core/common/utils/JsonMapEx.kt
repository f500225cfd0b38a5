package com.braradex.core.common.utils

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken

/** Reads a JSON object string as a map; the callers catch what does not parse. */
fun String.toAnyMap(): Map<String, Any> = toAnyMutableMap()

fun String.toAnyMutableMap(): MutableMap<String, Any> =
    GsonUtils.fromJson(this, object : TypeToken<MutableMap<String, Any>>() {}.type) ?: mutableMapOf()

fun String.toStringMutableMap(): MutableMap<String, String> =
    GsonUtils.fromJson(this, object : TypeToken<MutableMap<String, String>>() {}.type) ?: mutableMapOf()
