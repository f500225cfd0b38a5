package com.braradex.core.data.database

import androidx.room.RoomDatabase
import com.braradex.core.data.database.dao.DeviceAttrValueDao
import com.braradex.core.data.database.dao.DeviceAttributeDao
import com.braradex.core.data.database.dao.DeviceDao
import com.braradex.core.data.database.dao.DevicePspDao
import com.braradex.core.data.database.dao.UserDao

/**
 * The app's Room database, schema version 16 (tables device, device_attribute, device_attr_value,
 * psp_table, user). No processor runs: LatteDataBase_Impl is written by hand and uses the given
 * LatteDataBase_AutoMigration_* classes.
 */
abstract class LatteDataBase : RoomDatabase() {
    abstract fun deviceDao(): DeviceDao

    abstract fun deviceAttributeDao(): DeviceAttributeDao

    abstract fun deviceAttrValueDao(): DeviceAttrValueDao

    abstract fun devicePspDao(): DevicePspDao

    abstract fun userDao(): UserDao

    companion object {
        const val VERSION = 16
        const val NAME = "latte_database"
    }
}
