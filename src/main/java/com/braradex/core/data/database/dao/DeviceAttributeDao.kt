package com.braradex.core.data.database.dao

import com.braradex.core.data.database.model.DeviceAttributeEntity
import kotlinx.coroutines.flow.Flow

/** The device_attribute table: one row of capabilities per device. */
interface DeviceAttributeDao {
    suspend fun getAttribute(deviceId: String): DeviceAttributeEntity?

    fun getAttributeFlow(deviceId: String): Flow<DeviceAttributeEntity?>

    /** Replaces the device's row. */
    suspend fun insertAttribute(entity: DeviceAttributeEntity)
}
