package com.braradex.xcam.di

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.hilt.AssistedViewModelFactory
import com.airbnb.mvrx.hilt.MavericksViewModelComponent
import dagger.Module
import dagger.hilt.InstallIn
import dagger.multibindings.Multibinds

/** The Mavericks view models' assisted factories, each bound by its class. */
@Module
@InstallIn(MavericksViewModelComponent::class)
interface ViewModelsModule {
    @Multibinds
    fun viewModelFactories(): Map<Class<out MavericksViewModel<*>>, AssistedViewModelFactory<*, *>>
}
