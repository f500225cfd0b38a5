package com.braradex.core.data.database.model

/**
 * A preset point of a device (table psp_table). deviceKey is "<deviceId>_<index>", so each device
 * keeps its own presets; icon is the screenshot path, x/y/z the position where the device has one.
 */
data class DevicePspEntity(
    val deviceKey: String,
    val deviceId: String,
    val pspIndex: Int,
    val name: String? = null,
    val icon: String? = null,
    val x: Float? = null,
    val y: Float? = null,
    val z: Float? = null,
    val extra: String? = null
)
