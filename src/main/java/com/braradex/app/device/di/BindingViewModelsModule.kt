/*
 * Registers the assisted factories of four Mavericks view models into the map that
 * MavericksViewModelComponent supplies, each keyed by its view-model class. @Binds generates no
 * code: each Factory is only exposed as an AssistedViewModelFactory, so it must implement that
 * type for the build to pass.
 */
package com.braradex.app.device.di

import com.airbnb.mvrx.hilt.AssistedViewModelFactory
import com.airbnb.mvrx.hilt.MavericksViewModelComponent
import com.airbnb.mvrx.hilt.ViewModelKey
import com.braradex.app.device.activity.binding.BindingDeviceViewModel
import com.braradex.app.device.vm.ConnectViewModel
import com.braradex.app.device.vm.NameConfigureViewModel
import com.braradex.app.device.vm.WifiConfigureViewModel
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.multibindings.IntoMap

/** The binding flows' view models. */
@Module
@InstallIn(MavericksViewModelComponent::class)
interface BindingViewModelsModule {
    /**
     * A view-model class may be used as a key only once across all modules installed in this
     * component; Dagger rejects duplicate map keys at build time.
     */
    @Binds @IntoMap @ViewModelKey(BindingDeviceViewModel::class)
    fun bindingDevice(f: BindingDeviceViewModel.Factory): AssistedViewModelFactory<*, *>

    @Binds @IntoMap @ViewModelKey(WifiConfigureViewModel::class)
    fun wifiConfigure(f: WifiConfigureViewModel.Factory): AssistedViewModelFactory<*, *>

    @Binds @IntoMap @ViewModelKey(NameConfigureViewModel::class)
    fun nameConfigure(f: NameConfigureViewModel.Factory): AssistedViewModelFactory<*, *>

    @Binds @IntoMap @ViewModelKey(ConnectViewModel::class)
    fun connect(f: ConnectViewModel.Factory): AssistedViewModelFactory<*, *>
}
