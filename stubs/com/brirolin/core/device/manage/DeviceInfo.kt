// Stand-in for the vendor camera/cloud SDK (not the real library): device records answered by the cloud
// stand-in (basic info, list page, online state, battery, thumbnail, time zone).
package com.brirolin.core.device.manage

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * deviceAttributes: JSON object ({"network": "wifi"|"sim", "lens": "<n>-composed" with several lenses}); connectionMode: "wifi" | "sim" (4G).
 * batteryManagement: empty or "0" = not allowed; extraAttributes: {"udf": {flag: "1"}} from the device's "udf" capability (a JSON object).
 */
data class DeviceInfoBasic(
    val deviceId: String, val userId: Int?, val isOwner: Boolean, val name: String, val online: Boolean,
    val connectionMode: String?, val deviceAttributes: String?, val category: String?, val batteryCam: String?,
    val thumbnail: String?, val batteryManagement: String? = null, val extraAttributes: Map<String, Any>? = null
)

data class DeviceInfoPagination(val list: List<DeviceInfoBasic>, val total: Int)

data class DormantStatus(val isAlive: Boolean?)

/** A battery device asleep is not online but alive (it wakes on connect). */
data class DeviceOnlineStatus(val isOnline: Boolean?, val dormantStatus: DormantStatus?)

data class DeviceBattery(val deviceId: String, val level: Int, val low: Boolean, val charging: Boolean)

data class DeviceThumbnail(val deviceId: String, val url: String?, val time: Long)

/** timezone: a time zone id (e.g. "Asia/Shanghai" or "GMT+08:00"); deviceTime: the device's local time. */
data class DeviceTimezone @JvmOverloads constructor(val timezone: String?, val deviceTime: String? = null) {
    /** The zone as an id TimeZone understands, or null when missing/unknown. */
    fun format(): String? {
        val id = timezone?.trim().takeUnless { it.isNullOrEmpty() } ?: return null
        val tz = TimeZone.getTimeZone(id)
        return if (tz.id == "GMT" && !id.equals("GMT", true) && !id.equals("UTC", true)) null else tz.id
    }

    companion object {
        fun of(zone: String) = DeviceTimezone(zone,
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone(zone) }.format(Date()))
    }
}
