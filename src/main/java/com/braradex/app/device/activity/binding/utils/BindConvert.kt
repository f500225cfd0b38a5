/*
 * Turns a scanned code of the form id&type into a page route and returns the id.
 * scanResultToBindPage picks the page from the type: 4g opens binding_connect as G4, bt opens the
 * Bluetooth binding page, and any other type or a code without & opens add_guide.
 * scanResultToTypePage always targets binding_connect with the caller's chosen type, but returns
 * null without navigating when a non-4g code meets the G4 choice.
 */
package com.braradex.app.device.activity.binding.utils

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.braradex.app.device.utils.ChooseType

/**
 * 扫码后的设备绑定数据转换 区分 蓝牙 和 4G
 */
fun scanResultToBindPage(result: String?): String? {
    if (result == null) {
        return null
    }
    return if (result.contains("&")) {
        val elements = result.split("&")
        val deviceId = elements.getOrNull(0)
        if (elements.size > 1 && deviceId != null) {
            // Only trimming is applied, so "4G" is not matched. Like "ABC&", which gives an empty
            // type, it falls to add_guide while still returning "ABC".
            val type = elements[1].trim()
            when (type) {
                "4g" -> {
                    ARouter.getInstance().build("/device/binding_connect")
                        .withString("deviceId", deviceId)
                        .withString("type", "G4")
                        .navigation()
                }
                "bt" -> {
                    ARouter.getInstance().build("/device_bind/bt")
                        .withString("deviceId", deviceId)
                        .navigation()
                }
                else -> {
                    ARouter.getInstance().build("/device/add_guide").navigation()
                }
            }
            deviceId
        } else {
            null
        }
    } else {
        ARouter.getInstance().build("/device/add_guide").navigation()
        // A code without & is treated as a bare id and returned whole.
        result
    }
}

/**
 * 扫码后的设备绑定数据转换
 */
fun scanResultToTypePage(result: String?, chooseType: ChooseType?): String? {
    if (result == null) {
        return null
    }
    LogUtils.d("scanResultToTypePage chooseType:$chooseType result:$result")
    // A code without & skips the when and is used whole as the id.
    var deviceId = result
    when {
        result.contains("&") -> {
            val elements = result.split("&")
            deviceId = elements.getOrNull(0)
            if (elements.size > 1 && deviceId != null) {
                val type = elements[1].trim()
                when (type) {
                    "4g" -> {}
                    else -> {
                        // a non-4G code cannot be bound as a 4G device
                        if (chooseType == ChooseType.G4) {
                            return null
                        }
                    }
                }
            } else {
                return null
            }
        }
    }
    ARouter.getInstance().build("/device/binding_connect")
        .withString("deviceId", deviceId)
        .withString("type", chooseType?.name)
        .navigation()
    return deviceId
}
