/*
 * When invoked, it obtains the activity-scoped Mavericks view model that holds device play state.
 * The view model class, the state class and a context built from the activity go to the provider.
 */
package com.braradex.app.device.activity.play

import androidx.activity.ComponentActivity
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.braradex.app.device.vm.DevicePlayState
import kotlin.reflect.KClass

internal class DevicePlayViewModelInitializer(
    private val viewModelClass: KClass<MavericksViewModel<DevicePlayState>>,
    private val activity: ComponentActivity,
    private val inlinedViewModelClass: KClass<out Any>
) : () -> MavericksViewModel<DevicePlayState> {

    @OptIn(InternalMavericksApi::class)
    override fun invoke(): MavericksViewModel<DevicePlayState> {
        // Launch arguments are read from the "mavericks:arg" intent extra, and they are null
        // without extras. The inlined class's name is passed as the key string.
        return MavericksViewModelProvider.get(
            viewModelClass.java,
            DevicePlayState::class.java,
            ActivityViewModelContext(activity, activity.intent.extras?.get("mavericks:arg")),
            inlinedViewModelClass.java.name
        )
    }
}
