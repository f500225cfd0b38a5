/*
 * Sealed LatteViewEvents for device control: a toast whose code defaults to 0, and a switch's open
 * state.
 */
package com.braradex.app.device.vm

import com.braradex.core.common.platform.LatteViewEvents

sealed interface DeviceControlEvents : LatteViewEvents {
    data class ShowMessageToast(val message: String, val code: Int = 0) : DeviceControlEvents

    data class DeviceSwitchEvent(val isOpen: Boolean) : DeviceControlEvents
}
