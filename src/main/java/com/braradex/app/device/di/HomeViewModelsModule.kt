/*
 * Adds the factories of DeviceBoundViewModel and MineViewModel, the latter from another package,
 * to MavericksViewModelComponent's factory map. Each entry is keyed by its view-model class, so
 * Mavericks' Hilt support can look the factory up by class.
 */
package com.braradex.app.device.di

import com.airbnb.mvrx.hilt.AssistedViewModelFactory
import com.airbnb.mvrx.hilt.MavericksViewModelComponent
import com.airbnb.mvrx.hilt.ViewModelKey
import com.braradex.app.device.vm.DeviceBoundViewModel
import com.braradex.app.mine.MineViewModel
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.multibindings.IntoMap

@Module
@InstallIn(MavericksViewModelComponent::class)
interface HomeViewModelsModule {
    @Binds @IntoMap @ViewModelKey(DeviceBoundViewModel::class)
    fun deviceBound(f: DeviceBoundViewModel.Factory): AssistedViewModelFactory<*, *>

    @Binds @IntoMap @ViewModelKey(MineViewModel::class)
    fun mine(f: MineViewModel.Factory): AssistedViewModelFactory<*, *>
}
