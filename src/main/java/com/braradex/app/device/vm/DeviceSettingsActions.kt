/*
 * Defines the closed set of inputs a device settings view model accepts. Because the interface is
 * sealed, a when over it can cover every case without an else branch.
 */
package com.braradex.app.device.vm

import com.braradex.core.common.platform.LatteViewModelAction

sealed interface DeviceSettingsActions : LatteViewModelAction {
    /**
     * The on flag carries the requested LED state alongside the device it targets.
     */
    data class LedUpdateAction(val deviceId: String, val on: Boolean) : DeviceSettingsActions

    data class QueryDataAction(val deviceId: String) : DeviceSettingsActions
    data class BatteryQueryAction(val deviceId: String) : DeviceSettingsActions
    data class PropertiesQueryAction(val deviceId: String) : DeviceSettingsActions
    data class InfoQueryAction(val deviceId: String) : DeviceSettingsActions
    data class ConnectSuccessAction(val deviceId: String) : DeviceSettingsActions
    data class RebootAction(val deviceId: String) : DeviceSettingsActions
    /**
     * This is a singleton with no deviceId, so every dispatch is the same instance.
     */
    object RebootSuccessAction : DeviceSettingsActions
    data class UnbindAction(val deviceId: String) : DeviceSettingsActions
    data class QuitSharedAction(val deviceId: String) : DeviceSettingsActions
    object HideLoading : DeviceSettingsActions
}
