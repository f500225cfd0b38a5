/*
 * Contributes eight view-model factories to the map that MavericksViewModelComponent holds, one
 * entry per view model, keyed by its class. @Binds only re-types each Factory as
 * AssistedViewModelFactory<*, *>, so every Factory must implement that interface. Dagger checks
 * this, and the uniqueness of keys across all modules in the component, at build time.
 */
package com.braradex.app.device.di

import com.airbnb.mvrx.hilt.AssistedViewModelFactory
import com.airbnb.mvrx.hilt.MavericksViewModelComponent
import com.airbnb.mvrx.hilt.ViewModelKey
import com.braradex.app.device.vm.AlarmInsViewModel
import com.braradex.app.device.vm.BatteryManagementViewModel
import com.braradex.app.device.vm.DeviceInfoViewModel
import com.braradex.app.device.vm.DeviceRecordViewModel
import com.braradex.app.device.vm.DeviceSettingsViewModel
import com.braradex.app.device.vm.DeviceShareViewModel
import com.braradex.app.device.vm.DeviceStorageViewModel
import com.braradex.app.device.vm.MotionDetectionViewModel
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.multibindings.IntoMap

/** The device settings screens' view models. */
@Module
@InstallIn(MavericksViewModelComponent::class)
interface SettingsViewModelsModule {
    /**
     * These function names are never called; Dagger reads only the annotations and the parameter
     * and return types.
     */
    @Binds @IntoMap @ViewModelKey(DeviceSettingsViewModel::class)
    fun deviceSettings(f: DeviceSettingsViewModel.Factory): AssistedViewModelFactory<*, *>

    @Binds @IntoMap @ViewModelKey(BatteryManagementViewModel::class)
    fun batteryManagement(f: BatteryManagementViewModel.Factory): AssistedViewModelFactory<*, *>

    @Binds @IntoMap @ViewModelKey(DeviceShareViewModel::class)
    fun deviceShare(f: DeviceShareViewModel.Factory): AssistedViewModelFactory<*, *>

    @Binds @IntoMap @ViewModelKey(DeviceStorageViewModel::class)
    fun deviceStorage(f: DeviceStorageViewModel.Factory): AssistedViewModelFactory<*, *>

    @Binds @IntoMap @ViewModelKey(DeviceRecordViewModel::class)
    fun deviceRecord(f: DeviceRecordViewModel.Factory): AssistedViewModelFactory<*, *>

    @Binds @IntoMap @ViewModelKey(MotionDetectionViewModel::class)
    fun motionDetection(f: MotionDetectionViewModel.Factory): AssistedViewModelFactory<*, *>

    @Binds @IntoMap @ViewModelKey(DeviceInfoViewModel::class)
    fun deviceInfo(f: DeviceInfoViewModel.Factory): AssistedViewModelFactory<*, *>

    @Binds @IntoMap @ViewModelKey(AlarmInsViewModel::class)
    fun alarmIns(f: AlarmInsViewModel.Factory): AssistedViewModelFactory<*, *>
}
