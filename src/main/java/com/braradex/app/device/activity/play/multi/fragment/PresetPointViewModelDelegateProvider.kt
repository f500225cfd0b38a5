/*
 * Supplies a lazy property delegate for a Mavericks view model whose state is PresetPointState,
 * for fragments that are also MavericksViews. The constructor values go straight to the Mavericks
 * delegate factory when the delegated property is set up. The viewModelProvider lambda is what
 * builds or fetches the instance when the lazy value is needed.
 */
package com.braradex.app.device.activity.play.multi.fragment

import androidx.fragment.app.Fragment

import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModel
import com.braradex.app.device.vm.PresetPointState

import kotlin.reflect.KClass
import kotlin.reflect.KProperty

// PresetPointState ViewModel 的委托提供者
@OptIn(InternalMavericksApi::class)
internal class PresetPointViewModelDelegateProvider<T, VM : MavericksViewModel<PresetPointState>>(
    private val viewModelClass: KClass<VM>,
    private val existingViewModel: Boolean,
    private val viewModelProvider: (MavericksStateFactory<VM, PresetPointState>) -> VM,
    private val keyFactory: () -> String
) : MavericksDelegateProvider<T, VM>() where T : Fragment, T : MavericksView {
    /**
     * The key factory is wrapped in ViewModelKeyProvider, which calls it again each time a key is
     * asked for, so the key is never cached here.
     */
    override fun provideDelegate(
        thisRef: T,
        property: KProperty<*>
    ): Lazy<VM> =
        Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef, property,
            viewModelClass, ViewModelKeyProvider(keyFactory),
            PresetPointState::class, existingViewModel,
            viewModelProvider
        )
}
