/*
 * Caches per-device cloud storage strategy in memory, keyed by device id. `update` replaces the
 * whole cache from a JSON object that maps ids to entries, and the getters read from it with
 * defaults for unknown ids or a cache not yet filled. The map is not synchronized.
 */
package com.braradex.core.network.method

import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object CloudStrategyManager {
    /**
     * Gson fills these fields by reflection, so the property names must match the JSON keys,
     * including their capitalization.
     */
    data class CloudStrategyResponse(
        val FirstMonthCloseCloudStorageConfig: StorageConfig?,
        val isExpire: Int?,
        val deviceItemTitle: String?
    )

    data class StorageConfig(
        val IsOpen: Int?
    )
    private const val TAG = "CloudStrategyManager"
    private val data = mutableMapOf<String, CloudStrategyResponse>()

    fun update(json: String?) {
        val gson = Gson()
        val type = object : TypeToken<Map<String, CloudStrategyResponse>>(){}.type
        // Null or malformed JSON throws here, before the cache is cleared, so the previous data is
        // kept.
        val map: Map<String, CloudStrategyResponse> = gson.fromJson(json, type)
        // Devices missing from the new JSON lose their cached entries.
        data.clear()
        data.putAll(map)
        Log.d(TAG,"update map: $map")
    }

    /**
     * 获取云存储开关state
     * true-显示
     * false-不显示
     */
    fun getCloudSwitch(deviceId: String): Boolean  {
        val value = data[deviceId]
        // Only an `IsOpen` of 0 hides the switch. So 0 returns false, while 1, null, a missing
        // config or an unknown device all return true.
        val isOpen = value?.FirstMonthCloseCloudStorageConfig?.IsOpen==0
        Log.d(TAG,"getCloudSwitch deviceId:$deviceId isOpen:${!isOpen}")
        return !isOpen
    }


    /**
     * 获取设备订阅是否即将过期或已过期，isExpire为1或2时返回true
     */
    fun getCloudExpire(deviceId: String): Boolean {
        // 1 or 2 return true. 0, null, any other value or an unknown device return false.
        var state = data[deviceId]?.isExpire == 1 || data[deviceId]?.isExpire == 2
        Log.d(TAG,"getCloudExpire deviceId:$deviceId state:$state")
        return state
    }

    fun getCloudValue(deviceId: String): Int {
        // An unknown device or a null `isExpire` yields 0.
        return data[deviceId]?.isExpire ?: 0
    }
    fun getCloudTitle(deviceId: String): String {
        return data[deviceId]?.deviceItemTitle ?: ""
    }
}
