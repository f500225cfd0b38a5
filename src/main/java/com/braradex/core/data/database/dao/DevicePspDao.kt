package com.braradex.core.data.database.dao

import com.braradex.core.data.database.model.DevicePspEntity

/** The psp_table table: preset points, kept per device. */
interface DevicePspDao {
    /** The device's presets by index. */
    suspend fun getPspList(deviceId: String): List<DevicePspEntity>

    /** Adds the preset or replaces the one with the same deviceKey. */
    suspend fun insertPsp(entity: DevicePspEntity)

    suspend fun deletePsp(deviceKey: String)
}
