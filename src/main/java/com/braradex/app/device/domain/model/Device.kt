/*
 * Classifies a nullable DeviceInfoBasic's connectivity: Wi-Fi from the network key in the
 * deviceAttributes JSON, 4G from connectionMode, each compared to sim ignoring case.
 */
package com.braradex.app.device.domain.model

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.google.gson.reflect.TypeToken
import com.brirolin.core.device.manage.DeviceInfoBasic
import java.util.Locale

fun DeviceInfoBasic?.isSupportWifi(): Boolean {
    if (this == null) return false
    this.deviceAttributes?.let {
        try {
            val attributesMap =
                GsonUtils.fromJson<Map<String, Any>>(it, object : TypeToken<Map<String, Any>>() {}.type)
            val networkType = attributesMap["network"] as? String
            // An absent or non-string network counts as Wi-Fi; only sim, in any case, gives false.
            return (networkType?.lowercase(Locale.ROOT) ?: "") != "sim"
        } catch (e: Exception) {
            // Bad JSON is logged, then yields false.
            LogUtils.e(e)
        }
    }
    return false
}

fun DeviceInfoBasic?.isSupport4G(): Boolean {
    return (this?.connectionMode?.lowercase(Locale.ROOT) ?: "") == "sim"
}
