package com.braradex.core.data.database.model

/** A device row with its attribute and attribute-value rows (each null when none is stored yet). */
data class DeviceAndAttrValueEntity(
    val device: DeviceEntity,
    val attr: DeviceAttributeEntity?,
    val attrValue: DeviceAttributeValueEntity?
)
