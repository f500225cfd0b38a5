package com.braradex.core.data.database.dao

import com.braradex.core.data.database.model.DeviceAttributeValueEntity
import kotlinx.coroutines.flow.Flow

/** The device_attr_value table: the last known setting values of each device. */
interface DeviceAttrValueDao {
    suspend fun getAttrValue(deviceId: String): DeviceAttributeValueEntity?

    fun getAttrValueFlow(deviceId: String): Flow<DeviceAttributeValueEntity?>

    /** Replaces the device's row; callers merge the old values in first. */
    suspend fun insertAttrValue(entity: DeviceAttributeValueEntity)
}
