/*
 * State, actions and events of the message list: the state keeps the device chosen as a filter,
 * which is null when none is chosen.
 */
package com.braradex.app.message.vm

import com.airbnb.mvrx.MavericksState
import com.braradex.core.common.platform.LatteViewEvents
import com.braradex.core.common.platform.LatteViewModelAction
import com.brirolin.core.device.manage.DeviceInfoBasic

data class AlertMessageListState(
    val filterDevice: DeviceInfoBasic? = null,
) : MavericksState

sealed class AlertMessageListActions : LatteViewModelAction {
    /**
     * Replaces the filter device in state.
     */
    data class UpdateFilterDeviceAction(val deviceInfoBasic: DeviceInfoBasic) : AlertMessageListActions()
}

sealed class AlertMessageListEvents : LatteViewEvents
