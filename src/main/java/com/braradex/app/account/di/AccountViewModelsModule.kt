/*
 * Puts the assisted factories of the three account view models into the map Hilt builds for
 * MavericksViewModelComponent, each keyed by its view-model class. The
 * HiltMavericksViewModelFactory in each view model's companion looks in this map when a fragment
 * requests that view model.
 */
package com.braradex.app.account.di

import com.airbnb.mvrx.hilt.AssistedViewModelFactory
import com.airbnb.mvrx.hilt.MavericksViewModelComponent
import com.airbnb.mvrx.hilt.ViewModelKey
import com.braradex.app.account.vm.LoginViewModel
import com.braradex.app.account.vm.PasswordViewModel
import com.braradex.app.account.vm.SendCodeViewModel
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.multibindings.IntoMap

@Module
@InstallIn(MavericksViewModelComponent::class)
interface AccountViewModelsModule {
    @Binds @IntoMap @ViewModelKey(SendCodeViewModel::class)
    fun sendCode(f: SendCodeViewModel.Factory): AssistedViewModelFactory<*, *>

    @Binds @IntoMap @ViewModelKey(PasswordViewModel::class)
    fun password(f: PasswordViewModel.Factory): AssistedViewModelFactory<*, *>

    @Binds @IntoMap @ViewModelKey(LoginViewModel::class)
    fun login(f: LoginViewModel.Factory): AssistedViewModelFactory<*, *>
}
