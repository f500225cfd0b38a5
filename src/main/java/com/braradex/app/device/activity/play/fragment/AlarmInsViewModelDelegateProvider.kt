/*
 * Builds the lazy property delegate for a Mavericks view model whose state is AlarmInsState, for a
 * fragment that is also a MavericksView. When Kotlin binds a delegated property it calls
 * provideDelegate, which hands the fragment, the property, the view model class, the wrapped key
 * factory, the existing-model flag and the creation function to the shared Mavericks delegate
 * factory, and returns the Lazy it builds.
 */
package com.braradex.app.device.activity.play.fragment

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModel
import com.braradex.app.device.vm.AlarmInsState
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

@OptIn(InternalMavericksApi::class)
private class AlarmInsViewModelDelegateProvider<T, VM : MavericksViewModel<AlarmInsState>>(
    private val viewModelClass: KClass<VM>,
    private val existingViewModel: Boolean,
    private val viewModelProvider: Function1<MavericksStateFactory<VM, AlarmInsState>, VM>,
    private val keyFactory: () -> String
) : MavericksDelegateProvider<T, VM>() where T : Fragment, T : MavericksView {
    override fun provideDelegate(thisRef: T, property: KProperty<*>): Lazy<VM> {
        return Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            KeyFactoryAdapter(keyFactory),
            AlarmInsState::class,
            existingViewModel,
            viewModelProvider
        )
    }
}
