package com.braradex.app.device.activity.play.multi.fragment

import androidx.fragment.app.Fragment

import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import com.braradex.app.device.vm.PresetPointState

import kotlin.reflect.KClass

// 创建 PresetPointState ViewModel 的工厂 lambda
@OptIn(InternalMavericksApi::class)
internal class PresetPointViewModelFactory<VM : MavericksViewModel<PresetPointState>>(
    private val viewModelClass: KClass<VM>,
    private val fragment: Fragment,
    private val keyFactory: () -> String
) : (MavericksStateFactory<VM, PresetPointState>) -> VM {
    /**
     * Scopes the view model to the host activity, so callers sharing that activity and key get the
     * same instance. requireActivity throws if the fragment is detached. Passing false lets a
     * missing view model be created.
     */
    override fun invoke(stateFactory: MavericksStateFactory<VM, PresetPointState>): VM =
        MavericksViewModelProvider.get(
            viewModelClass.java, PresetPointState::class.java,
            ActivityViewModelContext(
                fragment.requireActivity(),
                fragment._fragmentArgsProvider()
            ),
            keyFactory(), false, stateFactory
        )
}
