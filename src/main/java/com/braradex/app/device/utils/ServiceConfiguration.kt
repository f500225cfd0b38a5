/*
 * Holds the latest per-device service configuration parsed from a JSON object whose keys are
 * device ids, and answers feature queries from it: points-mall entry, customer-service links,
 * service URLs, 4G play duration, operation-bar state and home-page ad or service tiles. update
 * replaces the whole map, so every getter reflects only the most recent call. Per-device getters
 * look up one key. Aggregate getters scan all devices and take the first usable value. The mall
 * getters first return an empty or false result when the phone brand is on the restricted platform
 * list.
 */
package com.braradex.app.device.utils

import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.braradex.core.common.utils.AccountPreference

object ServiceConfiguration {

    private const val TAG = "ServiceConfiguration"

    /**
     * Shared state for every getter, keyed by device id; empty until update runs, so getters then
     * return their fallbacks ("", false or null).
     */
    private val data: MutableMap<String, ServerResponse> = mutableMapOf()

    /**
     * Gson matches JSON keys to these property names as written, so renaming a property silently
     * leaves that section null.
     */
    data class ServerResponse(
        val points_mall: PointsMall?,
        val qiweikf: QiWeiKf?,
        val ipcserviceUrlconfig: IpcServiceUrlConfig?,
        val ipc4GDevicePlayConfig: Ipc4GDevicePlayConfig?,
        val ipcAppControlConfig: IpcAppControlConfig?,
        val ipcHomeTopAdConfig: IpcHomeTopAdConfig?,
        val ipcHomeBottomServiceConfig: IpcHomeBottomServiceConfig?,
        val ipcNightVisionSettings: IpcNightVisionSettings?,
        val ipcAllServiceUrlConfig: IpcAllServiceUrlConfig?,
    )

    data class QiWeiKf(
        val url: String?,
        val appId: String?,
        val corpId: String?,
        val h5CustomerServiceUrl: String?,
    )

    data class IpcServiceUrlConfig(
        val url: String?,
    )

    data class Ipc4GDevicePlayConfig(
        val Duration: Int? = 0,
    )

    data class IpcAppControlConfig(
        val operationBarState: Int?,
    )

    data class PointsMall(
        val showMall: String?,
        val isShowInDevList: Int? = 1,
        val isShowInVideoPlayer: Int? = 1,
        val mallHeaderText: String? = "我的账户:5888积分",
        val icon: String?,
        val label: String?,
    )

    data class IpcHomeTopAdConfig(
        val image: String?,
        val goToUrl: String?,
    )

    data class IpcHomeBottomServiceConfig(
        val icon: String?,
        val label: String?,
        val goToUrl: String?,
    )

    data class IpcAllServiceUrlConfig(
        val severUrl: String?,
        val centerUrl: String?,
        val nightVisionUrl: String?,
    )

    data class IpcNightVisionSettings(
        val nightVisionUrl: String?,
    )

    fun update(json: String) {
        // The anonymous TypeToken subclass keeps the generic Map type at runtime, which Gson needs
        // to build ServerResponse values instead of raw maps.
        val typeToken = object : TypeToken<Map<String, ServerResponse>>() {}.type
        val configs = Gson().fromJson<Map<String, ServerResponse>>(json, typeToken)
        // Parsing happens before clear, so malformed JSON throws and leaves the previous
        // configuration in place.
        data.clear()
        data.putAll(configs)
        Log.d(TAG, "update map: $configs")
    }

    // 机型品牌在受限平台名单中时不显示积分商城
    fun getPointsMallUrl(): String {
        // A null restricted list counts as unrestricted, because the safe call yields null and
        // null == true is false.
        if (AccountPreference.appServerConfig.restrictedMallPlatform?.contains(
                AccountPreference.phoneBrand
            ) == true
        ) {
            return ""
        }
        // Takes the first non-blank value in map order, e.g. device A with showMall "" and device
        // B with "x" gives "x".
        return data.values.mapNotNull { it.points_mall?.showMall }.firstOrNull { it.isNotBlank() }
            ?: ""
    }

    fun getPointsMallText(): String {
        if (AccountPreference.appServerConfig.restrictedMallPlatform?.contains(
                AccountPreference.phoneBrand
            ) == true
        ) {
            return ""
        }

        // Unlike the other mall getters, this falls back to a fixed header text rather than ""
        // when no device supplies one.
        return data.values.mapNotNull { it.points_mall?.mallHeaderText }
            .firstOrNull { it.isNotBlank() } ?: "我的账户:5888积分"
    }

    //设备列表是否显示积分入口
    fun isShowMall(): Boolean {
        if (AccountPreference.appServerConfig.restrictedMallPlatform?.contains(
                AccountPreference.phoneBrand
            ) == true
        ) {
            return false
        }

        data.values.forEach {
            // Only an explicit 1 on any one device enables the entry; null or other numbers do
            // not.
            if (it.points_mall?.isShowInDevList == 1) {
                return true
            }
        }
        return false
    }

    //playPage是否显示积分商城入口
    fun isShowPlayPageMall(deviceId: String): Boolean {
        if (AccountPreference.appServerConfig.restrictedMallPlatform?.contains(
                AccountPreference.phoneBrand
            ) == true
        ) {
            return false
        }
        // Unlike isShowMall, this checks only the given device, so an unknown id gives false.
        return data[deviceId]?.points_mall?.isShowInVideoPlayer == 1
    }

    fun getPointsMallBottomText(): String? {
        if (AccountPreference.appServerConfig.restrictedMallPlatform?.contains(
                AccountPreference.phoneBrand
            ) == true
        ) {
            // Returns "" when restricted but null when no device has a non-blank label, so callers
            // see two different empty results.
            return ""
        }
        return data.values.mapNotNull { it.points_mall?.label }.firstOrNull { it.isNotBlank() }
    }

    fun getPointsMallBottomIcon(): String {
        if (AccountPreference.appServerConfig.restrictedMallPlatform?.contains(
                AccountPreference.phoneBrand
            ) == true
        ) {
            return ""
        }
        return data.values.mapNotNull { it.points_mall?.icon }.firstOrNull { it.isNotBlank() }
            ?: ""
    }

    //企微客服
    fun isShowCustomer(): Boolean {
        data.values.forEach {
            // Uses isNotEmpty rather than isNotBlank, so a whitespace-only URL still shows the
            // entry; either URL on any device is enough.
            if (it.qiweikf?.url?.isNotEmpty() == true) {
                return true
            }
            if (it.qiweikf?.h5CustomerServiceUrl?.isNotEmpty() == true) {
                return true
            }
        }
        return false
    }

    fun getCustomerServiceUrl(deviceId: String): String? {
        return data[deviceId]?.qiweikf?.url
    }

    fun getCustomerServiceCompanyId(deviceId: String): String? {
        return data[deviceId]?.qiweikf?.corpId
    }

    fun getCustomerServiceH5Url(deviceId: String): String? {
        return data[deviceId]?.qiweikf?.h5CustomerServiceUrl
    }

    fun getBaseServiceUrl(): String {
        // Reads the same field as getCloudUrl but across all devices and skipping blanks;
        // getCloudUrl returns the raw per-device value, which may be blank.
        return data.values.mapNotNull { it.ipcserviceUrlconfig?.url }.firstOrNull { it.isNotBlank() }
            ?: ""
    }

    fun getCloudUrl(deviceId: String): String? {
        return data[deviceId]?.ipcserviceUrlconfig?.url
    }

    fun getPlayDuration(deviceId: String): Int? {
        return data[deviceId]?.ipc4GDevicePlayConfig?.Duration
    }

    fun getAllPlayDuration(): Int? {
        // The first non-null Duration wins, and 0 counts as a value, so a device with 0 ahead of
        // one with 30 gives 0.
        return data.values.firstNotNullOfOrNull { it.ipc4GDevicePlayConfig?.Duration }
    }

    fun getDeviceOperationBarStatus(deviceId: String): Boolean? {
        // Three-state result: 0 maps to false, 1 to true, and any other number, a missing section
        // or an unknown device gives null, e.g. 2 gives null.
        return when (data[deviceId]?.ipcAppControlConfig?.operationBarState) {
            0 -> false
            1 -> true
            else -> null
        }
    }

    fun getAppTopImageUrl(): String {
        return data.values.mapNotNull { it.ipcHomeTopAdConfig?.image }
            .firstOrNull { it.isNotBlank() } ?: ""
    }

    fun getAppTopImageGoToUrl(): String {
        return data.values.mapNotNull { it.ipcHomeTopAdConfig?.goToUrl }
            .firstOrNull { it.isNotBlank() } ?: ""
    }

    fun getAppBottomServiceIconUrl(): String {
        return data.values.mapNotNull { it.ipcHomeBottomServiceConfig?.icon }
            .firstOrNull { it.isNotBlank() } ?: ""
    }

    fun getAppBottomServiceTitle(): String? {
        return data.values.mapNotNull { it.ipcHomeBottomServiceConfig?.label }
            .firstOrNull { it.isNotBlank() }
    }

    fun getMiddlePageUrl(deviceId: String): String {
        // The device's centerUrl, or "" when the device or section is absent.
        return data[deviceId]?.ipcAllServiceUrlConfig?.centerUrl ?: ""
    }

    fun getNightVisionUrl(deviceId: String): String {
        // Reads ipcNightVisionSettings rather than the nightVisionUrl inside
        // ipcAllServiceUrlConfig.
        return data[deviceId]?.ipcNightVisionSettings?.nightVisionUrl ?: ""
    }
}
