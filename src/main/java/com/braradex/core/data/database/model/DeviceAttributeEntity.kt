/*
 * Holds a device's capability fields as raw nullable strings and turns each into a yes/no answer.
 * Most checks treat null or empty as unsupported, then compare the lowercased value with a keyword
 * or look for it as a substring. The human-body and detection-frame checks instead parse capAI as
 * JSON into CapAi and look through its hwAi list. Every field is immutable and no method depends
 * on another, so they can be called in any order.
 */
package com.braradex.core.data.database.model

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils

/**
 * 设备属性
 */
data class DeviceAttributeEntity(
    val deviceId: String, // 设备ID
    val sim: String? = null, // SIM卡
    val alarmLight: String? = null, // 告警灯
    val alertSound: String? = null, // 告警音 yes:支持
    val audioFmt: String? = null, // 音频格式
    val autoTracking: String? = null, // 移动侦测自动跟踪 no:不支持
    val batteryCam: String? = null, // 是否是电池摄像头 no:不是
    val callTime: String? = null, // 呼叫持续时间
    val capAI: String? = null, // 人形检测 json 格式 No: 不支持
    val capDefence: String? = null, // 布防能力
    val capZoom: String? = null, // 是否支持电子变焦 no:不支持
    val dayNight: String? = null, // 日夜视模式 auto:自动 no:不支持
    val deviceType: String? = null, // 设备类型
    val doubleLight: String? = null, // 是否支持双灯 yes:支持
    val eventSet: String? = null, // 告警联动
    val extFlags: String? = null, // 扩展标志
    val extInstructions: String? = null, // 扩展指令 alarm：设备支持报警 status-led: status-led控制
    val gps: String? = null, // 是否支持GPS
    val gSensor: String? = null, // 重力传感器
    val mdCapabilities: String? = null, // 摄像头移动侦测能力 no:不支持
    val microphone: String? = null, // 麦克风 muteable:可静音 aec:回声消除 tunevol:可调音量
    val multiChannels: String? = null, // 多通道
    val pir: String? = null, // PIR 红外 yes:支持
    val profile: String? = null,
    val recordConf: String? = null, // 录像配置
    val resolutions: String? = null, // 支持的分辨率
    val rotateVideo: String? = null, // 预览画面是否需要旋转
    val screen: String? = null, // 是否支持屏幕
    val speaker: String? = null, // 喇叭 tunevol:可调音量
    val supportPTZ: String? = null, // 云台能力
    val udf: String? = null // 用户自定义数据
) {

    // 是否支持自动跟踪
    fun isSupportAutoTracking() = !autoTracking.isNullOrEmpty() && autoTracking.lowercase() != "no"

    // 是否支持报警
    fun isSupportAlarm() = !extInstructions.isNullOrEmpty() && extInstructions.contains("alarm")

    // 是否支持状态灯
    fun isSupportStatusLed() = !extInstructions.isNullOrEmpty() && extInstructions.contains("status-led")

    // 是否支持数字变焦
    fun isSupportZoom() = !capZoom.isNullOrEmpty() && capZoom.lowercase() != "no"

    // 是否支持云台控制：yes / relative / hybrid
    fun isSupportPTZ() = supportPTZ?.let {
        // The substring match means a value such as "YES,PresetPos" counts. The preset and reset
        // checks below do not lowercase, so their keywords must match case exactly.
        val lowercase = it.lowercase()
        lowercase.contains("yes") || lowercase.contains("relative") || lowercase.contains("hybrid")
    } ?: false

    // 是否支持云台预设
    fun isSupportPTZPresetPos() = supportPTZ?.contains("PresetPos") == true

    // 是否支持云台复位
    fun isSupportPTZRest() = supportPTZ?.contains("Reset") == true

    // 是否支持音量可调
    fun isSupportTurnVol() = !speaker.isNullOrEmpty() && speaker.lowercase() == "tunevol"

    // 是否有电池
    fun isSupportBattery() = !batteryCam.isNullOrEmpty() && batteryCam.lowercase() != "no"

    // 是否支持日夜视模式
    fun isSupportDayNight() = !dayNight.isNullOrEmpty() && dayNight.lowercase() != "no"

    // 是否支持自动日夜视模式
    fun isSupportAutoDayNight() = !dayNight.isNullOrEmpty() && dayNight.lowercase() == "auto"

    // 是否支持双灯联动
    fun isSupportDoubleLight() = !doubleLight.isNullOrEmpty() && doubleLight.lowercase() == "yes"

    // 是否支持人体检测
    fun isSupportHumanBody(): Boolean {
        // Only the exact, case-sensitive "No" returns early here; any other text goes on to JSON
        // parsing.
        if (capAI == "No") {
            return false
        }
        return if (!capAI.isNullOrEmpty()) {
            val capAi = try {
                GsonUtils.fromJson(capAI, CapAi::class.java)
            } catch (e: Exception) {
                // This return leaves the whole method, so a capAI value that fails to parse means
                // no body detection.
                return false
            }
            // The fold keeps the last entry whose type is "bd" or "body". For example,
            // [{type:"face"},{type:"bd"}] yields the second entry and the result is true. A null
            // hwAi list gives null, so the result is false.
            val bodyAi =
                capAi.hwAi?.fold<HwAi, HwAi?>(null) { acc, ai ->
                    if (ai.type == "bd" || ai.type == "body") ai else acc
                }
            bodyAi != null
        } else {
            false
        }
    }

    // 是否支持侦测框
    fun isSupportDetectionFrame(): Boolean {
        if (capAI == "No") {
            return false
        }
        // There is no empty check here, so a null or empty capAI reaches the parse, and only the
        // catch and the elvis decide the result.
        return try {
            val capAi = GsonUtils.fromJson(capAI, CapAi::class.java)
            // Only flags equal to exactly 3 counts. A null hwAi list makes this null.
            capAi.hwAi?.any { it.flags == 3 }
        } catch (e: Exception) {
            // The elvis applies to the whole try expression, so both a null result and an
            // exception end as false.
            false
        } ?: false
    }

    // 是否支持移动侦测
    fun isSupportMDCapabilities() = mdCapabilities?.let {
        // Any non-null value other than "no" in any case counts as supported, including an empty
        // string.
        val preMotionCheck = it.lowercase() != "no"
        // The result is logged on every call.
        LogUtils.d("是否支持移动侦测能力: $preMotionCheck")
        preMotionCheck
    } ?: false

    // 是否支持麦克风静音
    fun isSupportMicMute() = !microphone.isNullOrEmpty() && microphone.lowercase().let {
        // A "tunevol" microphone also counts as mute-capable. For example, "TuneVol,aec" gives
        // true here and also passes the AEC check.
        it.contains("muteable") || it.contains("tunevol")
    }

    // 回声消除
    fun isSupportMicAEC() = !microphone.isNullOrEmpty() && microphone.lowercase().contains("aec")

    // 是否支持红外感应
    fun isSupportPIR() = !pir.isNullOrEmpty() && pir.lowercase() == "yes"

    // 是否支持蜂鸣
    fun isSupportBuzzer() = alertSound?.lowercase() == "yes"

    // 是否支持屏幕
    fun isSupportScreen() = !screen.isNullOrEmpty()

}
