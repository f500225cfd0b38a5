/*
 * Adds the assisted factories of CloudPlayBackViewModel and CardPlayBackViewModel to the
 * MavericksViewModelComponent map, each under its view-model class as key, so Mavericks' Hilt
 * support can create either view model on request.
 */
package com.braradex.app.device.di

import com.airbnb.mvrx.hilt.AssistedViewModelFactory
import com.airbnb.mvrx.hilt.MavericksViewModelComponent
import com.airbnb.mvrx.hilt.ViewModelKey
import com.braradex.app.device.vm.CardPlayBackViewModel
import com.braradex.app.device.vm.CloudPlayBackViewModel
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.multibindings.IntoMap

@Module
@InstallIn(MavericksViewModelComponent::class)
interface PlayBackViewModelsModule {
    @Binds @IntoMap @ViewModelKey(CloudPlayBackViewModel::class)
    fun cloud(f: CloudPlayBackViewModel.Factory): AssistedViewModelFactory<*, *>

    @Binds @IntoMap @ViewModelKey(CardPlayBackViewModel::class)
    fun card(f: CardPlayBackViewModel.Factory): AssistedViewModelFactory<*, *>
}
