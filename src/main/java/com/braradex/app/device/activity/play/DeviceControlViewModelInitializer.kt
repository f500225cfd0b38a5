/*
 * Builds an activity-scoped Mavericks view model whose state is DeviceControlState; because it is
 * a () -> VM function, an instance can be passed wherever a no-argument factory is expected.
 */
package com.braradex.app.device.activity.play

import androidx.activity.ComponentActivity

import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.braradex.app.device.vm.DeviceControlState

import kotlin.reflect.KClass

/** Creates the activity-scoped view model, passing the intent's Mavericks args. */
@OptIn(InternalMavericksApi::class)
class DeviceControlViewModelInitializer<VM : MavericksViewModel<DeviceControlState>>(
    private val viewModelClass: KClass<VM>,
    private val activity: ComponentActivity,
    private val viewModelClassInlined: KClass<VM>,
) : () -> VM {
    override fun invoke(): VM {
        // The activity context carries the intent's "mavericks:arg" extra, which is null when the
        // intent has no extras, and the inlined class's name is the key the provider stores the
        // instance under.
        return MavericksViewModelProvider.get(
            viewModelClass.java,
            DeviceControlState::class.java,
            ActivityViewModelContext(
                activity,
                activity.intent.extras?.get("mavericks:arg"),
            ),
            viewModelClassInlined.java.name,
        )
    }
}
