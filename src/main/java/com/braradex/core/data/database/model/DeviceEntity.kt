/*
 * Holds one device's record and derives capability flags from its fields and from the nested "udf"
 * map in extraAttributes; every check only reads, so results follow the current values of the var
 * fields.
 */
package com.braradex.core.data.database.model

import com.brirolin.core.value.added.service.Service

/**
 * Built with only the required fields, a record reads as non-battery (qoe -1), not 4G-expired, and
 * with no udf capabilities.
 */
data class DeviceEntity(
    val deviceId: String,
    val useId: String,
    val isOwner: Boolean, //true为主人false为非主人
    val name: String,
    val icon: String? =  "",
    val thumbnail: String? = null,
    val online: Boolean, //设备网络状态
    val onlineTime: String? = null,
    val offlineTime: String? = null,
    val isOpen: Boolean? = true,
    val networkMode: String, //sim表示4G
    val uuid: String? = null,
    val categoryKey: String? = "",
    val categoryName: String? = "",
    val productKey: String? = "",
    val productName: String? = "",
    val extra: String? = null,
    val qoe: Int? = -1, //电量
    var low: Boolean? = false, //是否低电量
    var charging: Boolean? = false, //是否正在充电
    var deviceServices: Map<String, List<Service>>? = null, //设备服务
    var flowExpired: Boolean? = false,  //4g流量是否过期
    var flowExpiredText: String? = "",  //4g流量过期的提示语
    var aiAbilities: String? = null,
    var virtualChannel:Int = -1,  //多通道虚拟通道号
    var limitSD: Boolean? = false,  //是否限制SD卡
    var interstitialAd: Boolean? = false, //是否显示插屏广告
    var batteryManagement: String? = "", //电池管理, 0或空不允许设置，有值允许设置
    var batteryCam: String? = "", //Solar表示此设备具备可调节节能等级(微功耗)
    var showCustomerService: Boolean? = false, //是否显示客服
    val refreshData: Boolean? = false,
    val category: String? = "",
    val extraAttributes: Map<String, Any>? = null
) {
    fun isWifi(): Boolean {
        // Any mode but exactly "sim", including empty or differently cased text, counts as Wi-Fi.
        return networkMode != "sim"
    }

    fun isFlow4GExpired(): Boolean {
        // A Wi-Fi device never reports expired flow, whatever flowExpired holds.
        return (flowExpired == true && networkMode == "sim")
    }

    fun isBattery(): Boolean {
        // qoe -1 means no battery; any other level, even 0, or null counts as battery-powered.
        return qoe == null || (qoe != -1)
    }

    fun allowBatteryManagement(): Boolean {
        // Null, "" and "0" deny the setting; any other text, even "false", allows it.
        return !batteryManagement.isNullOrEmpty() && batteryManagement != "0"
    }

    /**
     * 是否具备节能等级（微功耗）
     */
    fun allowMicroPower(): Boolean {
        return batteryCam == "Solar"
    }

    /**
     * 是否doorbell 门铃
     */
    fun isDoorbell(): Boolean {
        return category == "doorbell"
    }

    /**
     * 是否支持9:16画面展示
     */
    fun isNineSixteenRatio():Boolean{
        // A missing or non-map "udf" gives null and so false; comparing toString matches both the
        // number 1 and the string "1", but not 1.0.
        val udf = extraAttributes?.get("udf") as? Map<*, *>
        val value = udf?.get("support_video_rotation") ?: ""
        return value.toString() == "1"
    }

    /**
     * 设备是否支持对讲开关
     */
    val isSupportIntercomSwitch: Boolean
        get() {
            val udf = extraAttributes?.get("udf") as? Map<*, *>
            // Same lookup under the key SupportIntercomSwitch, recomputed on every read.
            val value = udf?.get("SupportIntercomSwitch") ?: ""
            return value.toString() == "1"
        }
    /**
     *是否支持激光宠物
     */
    fun isSupportLaserPet(): Boolean {
            val udf = extraAttributes?.get("udf") as? Map<*, *>
            val value = udf?.get("teasie_pet") ?: ""
           return value.toString() == "1"
    }
    /**
     *是否支持语音宠物
     */
    fun isSupportVoicePet(): Boolean {
        val udf = extraAttributes?.get("udf") as? Map<*, *>
        val value = udf?.get("voice_petting") ?: ""
        return value.toString() == "1"
    }

    /**
     *是否支持语音宠物或激光宠物
     */
    fun isPetDevice()  = isSupportLaserPet() || isSupportVoicePet()

}
