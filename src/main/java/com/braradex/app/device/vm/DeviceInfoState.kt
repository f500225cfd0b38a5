/*
 * Types for the device-info screen: a loading flag, a rename action with the device id and new
 * name, and the events that report its outcome.
 */
package com.braradex.app.device.vm

import com.airbnb.mvrx.MavericksState
import com.braradex.core.common.platform.LatteViewEvents
import com.braradex.core.common.platform.LatteViewModelAction

data class DeviceInfoState(val loading: Boolean = false) : MavericksState

sealed interface DeviceInfoActions : LatteViewModelAction {
    data class UpdateNameAction(val deviceId: String, val name: String) : DeviceInfoActions
}

sealed interface DeviceInfoEvents : LatteViewEvents {
    object UpdateNameSuccess : DeviceInfoEvents
    data class ToastMessageEvent(val message: String) : DeviceInfoEvents
}
