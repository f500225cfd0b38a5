package com.example

import android.os.Build
import java.util.Locale

object MobileDevicesInfoUtils {
    /** The language code of the system locale, such as "zh" or "en". */
    fun getCurrentLanguage(): String = Locale.getDefault().language

    fun getSystemVersion(): String = Build.VERSION.RELEASE
}
