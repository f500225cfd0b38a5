/*
 * Creates or looks up an activity-scoped Mavericks view model holding LiveNetworkState on each
 * invoke. It passes the activity, the intent argument and a class-name key to
 * MavericksViewModelProvider.
 */
package com.braradex.app.device.activity.play

import androidx.activity.ComponentActivity
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.braradex.app.device.vm.LiveNetworkState
import kotlin.reflect.KClass

@OptIn(InternalMavericksApi::class)
class LiveNetworkViewModelFactory<VM : MavericksViewModel<LiveNetworkState>>(
    private val viewModelClass: KClass<VM>,
    private val activity: ComponentActivity,
    private val inlinedViewModelClass: KClass<VM>
) : Function0<VM> {
    override fun invoke(): VM =
        MavericksViewModelProvider.get(
            viewModelClass = viewModelClass.java,
            stateClass = LiveNetworkState::class.java,
            viewModelContext = ActivityViewModelContext(
                activity,
                activity.intent.extras?.get("mavericks:arg")
            ),
            key = inlinedViewModelClass.java.name
        )
}
