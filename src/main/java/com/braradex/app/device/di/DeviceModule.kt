/*
 * Gives the application one DeviceGlobalManager. Hilt builds it with the no-argument constructor
 * on first request and reuses it for the singleton component's lifetime.
 */
package com.braradex.app.device.di

import com.braradex.app.device.manager.DeviceGlobalManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DeviceModule {
    @Provides
    @Singleton
    fun provideDeviceFacadeManager(): DeviceGlobalManager = DeviceGlobalManager()
}
