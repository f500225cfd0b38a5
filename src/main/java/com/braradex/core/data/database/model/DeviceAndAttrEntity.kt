package com.braradex.core.data.database.model

/** A device row with its device_attribute row (null when none is stored yet). */
data class DeviceAndAttrEntity(
    val device: DeviceEntity,
    val attr: DeviceAttributeEntity?
)
