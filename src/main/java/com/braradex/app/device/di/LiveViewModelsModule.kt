/*
 * Each binding exposes a view model's Factory as an AssistedViewModelFactory in the multibound map
 * of MavericksViewModelComponent, under that view model's class as key. @Binds generates no code;
 * it only needs each Factory to implement AssistedViewModelFactory.
 */
package com.braradex.app.device.di

import com.airbnb.mvrx.hilt.AssistedViewModelFactory
import com.airbnb.mvrx.hilt.MavericksViewModelComponent
import com.airbnb.mvrx.hilt.ViewModelKey
import com.braradex.app.device.vm.DeviceControlViewModel
import com.braradex.app.device.vm.DevicePlayViewModel
import com.braradex.app.device.vm.LiveNetworkViewModel
import com.braradex.app.device.vm.PresetPointViewModel
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.multibindings.IntoMap

/** View models of the live screens (single-lens live, doorbell live, calls). */
@Module
@InstallIn(MavericksViewModelComponent::class)
interface LiveViewModelsModule {
    /**
     * Keys must be unique across every module installed in MavericksViewModelComponent, including
     * the binding, home, playback and settings modules; a repeated class breaks the Dagger build.
     */
    @Binds @IntoMap @ViewModelKey(DevicePlayViewModel::class)
    fun devicePlay(f: DevicePlayViewModel.Factory): AssistedViewModelFactory<*, *>

    @Binds @IntoMap @ViewModelKey(DeviceControlViewModel::class)
    fun deviceControl(f: DeviceControlViewModel.Factory): AssistedViewModelFactory<*, *>

    @Binds @IntoMap @ViewModelKey(LiveNetworkViewModel::class)
    fun liveNetwork(f: LiveNetworkViewModel.Factory): AssistedViewModelFactory<*, *>

    @Binds @IntoMap @ViewModelKey(PresetPointViewModel::class)
    fun presetPoint(f: PresetPointViewModel.Factory): AssistedViewModelFactory<*, *>
}
