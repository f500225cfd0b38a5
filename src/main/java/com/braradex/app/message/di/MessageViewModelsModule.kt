/*
 * Registers the assisted factories of the two message view models in the Mavericks view model map,
 * keyed by view model class, so HiltMavericksViewModelFactory can create them.
 */
package com.braradex.app.message.di

import com.airbnb.mvrx.hilt.AssistedViewModelFactory
import com.airbnb.mvrx.hilt.MavericksViewModelComponent
import com.airbnb.mvrx.hilt.ViewModelKey
import com.braradex.app.message.vm.AlertMessageDetailViewModel
import com.braradex.app.message.vm.AlertMessageListViewModel
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.multibindings.IntoMap

@Module
@InstallIn(MavericksViewModelComponent::class)
interface MessageViewModelsModule {
    /**
     * A view model without an entry here can't be built by its companion factory.
     */
    @Binds @IntoMap @ViewModelKey(AlertMessageListViewModel::class)
    fun alertMessageList(f: AlertMessageListViewModel.Factory): AssistedViewModelFactory<*, *>

    @Binds @IntoMap @ViewModelKey(AlertMessageDetailViewModel::class)
    fun alertMessageDetail(f: AlertMessageDetailViewModel.Factory): AssistedViewModelFactory<*, *>
}
