/*
 * Creates or fetches a view model with AlarmInsState in the scope of the fragment's host activity,
 * so fragments of that activity that ask with the same key get one shared instance.
 */
package com.braradex.app.device.activity.play.fragment

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import com.braradex.app.device.vm.AlarmInsState
import kotlin.reflect.KClass

@OptIn(InternalMavericksApi::class)
private class AlarmInsViewModelFactory<VM : MavericksViewModel<AlarmInsState>>(
    private val viewModelClass: KClass<VM>,
    private val fragment: Fragment,
    private val keyFactory: () -> String
) : Function1<MavericksStateFactory<VM, AlarmInsState>, VM> {
    override fun invoke(stateFactory: MavericksStateFactory<VM, AlarmInsState>): VM {
        return MavericksViewModelProvider.get(
            viewModelClass.java,
            AlarmInsState::class.java,
            ActivityViewModelContext(
                fragment.requireActivity(),
                fragment._fragmentArgsProvider()
            ),
            keyFactory.invoke(),
            false,
            stateFactory
        )
    }
}
