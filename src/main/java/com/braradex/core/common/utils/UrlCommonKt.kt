/*
 * Maps a locale to a help-page language: zh for Chinese with a Hans or Hant script or country CN,
 * otherwise en.
 */
@file:JvmName("UrlCommonKt")

package com.braradex.core.common.utils

import java.util.Locale

fun Locale.languageEx(): String {
    if (language == Locale.SIMPLIFIED_CHINESE.language) {
        val lowercase = toLanguageTag().lowercase(Locale.ROOT)
        // zh-TW without a script tag fails all three tests and yields en.
        if (lowercase.contains("hans") || lowercase.contains("hant")
            || country.lowercase(Locale.ROOT) == "cn"
        ) {
            return "zh";
        }
    }
    return "en"
}
