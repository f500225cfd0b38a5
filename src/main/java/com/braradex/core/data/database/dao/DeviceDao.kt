/*
 * Declares the queries and writes that the app runs on the device table and its related attribute
 * tables. The suspend members run from a coroutine; getDeviceList returns a plain list, so it
 * blocks its caller until the query finishes. The Flow members return streams that the caller
 * collects for updates rather than one result. Ids and names arrive as non-null Kotlin Strings, so
 * any null check happens before these calls.
 */
package com.braradex.core.data.database.dao

import com.braradex.core.data.database.model.DeviceAndAttrEntity
import com.braradex.core.data.database.model.DeviceAndAttrValueEntity
import com.braradex.core.data.database.model.DeviceAttributeEntity
import com.braradex.core.data.database.model.DeviceAttributeValueEntity
import com.braradex.core.data.database.model.DeviceEntity
import kotlinx.coroutines.flow.Flow

/** The device table and its attribute tables; the SQL is in DeviceDao_Impl. */
interface DeviceDao {
    /**
     * Returns one Long per device passed in.
     */
    suspend fun insertDeviceList(devices: List<DeviceEntity>): List<Long>

    suspend fun updateDevices(devices: List<DeviceEntity>)

    suspend fun deleteAllDevices()

    suspend fun updateName(deviceId: String, name: String)

    suspend fun updateOnLineState(deviceId: String, online: Boolean)

    suspend fun updateOpenState(deviceId: String, isOpen: Boolean)

    /**
     * Like insertDeviceList, returns one Long per device passed in.
     */
    suspend fun upsertDevices(devices: List<DeviceEntity>): List<Long>

    fun getDeviceFlow(deviceId: String): Flow<DeviceEntity?>

    suspend fun getDevice(deviceId: String): DeviceEntity?

    fun getDeviceListFlow(userId: String): Flow<List<DeviceEntity>>

    /**
     * Not suspend, so it runs on the caller's thread and blocks it until the list is read.
     */
    fun getDeviceList(userId: String): List<DeviceEntity>

    suspend fun deviceListCount(userId: String): Long

    fun deviceListCountFlow(userId: String): Flow<Long>

    fun getDeviceAndAttrValueFlow(deviceId: String): Flow<DeviceAndAttrValueEntity?>

    fun getDeviceAttributeEntityFlow(deviceId: String): Flow<DeviceAttributeEntity?>

    fun getDeviceAttributeValueFlow(deviceId: String): Flow<DeviceAttributeValueEntity?>

    fun getDeviceAndAttrFlow(deviceId: String): Flow<DeviceAndAttrEntity?>

    /**
     * Takes a list of device ids and returns nothing, so callers cannot tell how many rows were
     * removed.
     */
    suspend fun deleteDevices(ids: List<String>)
}
