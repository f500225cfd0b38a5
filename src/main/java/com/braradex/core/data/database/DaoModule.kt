/*
 * Hilt providers that give out each DAO from the singleton LatteDataBase built in DatabaseModule.
 * The DAO providers are unscoped, so each injection asks the database again. DaoWrapper is built
 * from the three device DAOs that the same providers supply.
 */
package com.braradex.core.data.database

import com.braradex.core.data.database.dao.DeviceAttrValueDao
import com.braradex.core.data.database.dao.DeviceAttributeDao
import com.braradex.core.data.database.dao.DeviceDao
import com.braradex.core.data.database.dao.DevicePspDao
import com.braradex.core.data.database.dao.UserDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object DaoModule {
    @Provides
    fun providesDeviceDao(database: LatteDataBase): DeviceDao = database.deviceDao()

    @Provides
    fun providesDeviceAttributeDao(database: LatteDataBase): DeviceAttributeDao = database.deviceAttributeDao()

    @Provides
    fun providesDeviceAttrValueDao(database: LatteDataBase): DeviceAttrValueDao = database.deviceAttrValueDao()

    @Provides
    fun providesPspDao(database: LatteDataBase): DevicePspDao = database.devicePspDao()

    @Provides
    fun providesUserDao(database: LatteDataBase): UserDao = database.userDao()

    /**
     * A new wrapper for each injection; DevicePspDao and UserDao are injected on their own, not
     * through it.
     */
    @Provides
    fun providesDeviceDaoWrapper(
        deviceDao: DeviceDao,
        deviceAttributeDao: DeviceAttributeDao,
        deviceAttrValueDao: DeviceAttrValueDao,
    ): DaoWrapper = DaoWrapper(deviceDao, deviceAttributeDao, deviceAttrValueDao)
}
