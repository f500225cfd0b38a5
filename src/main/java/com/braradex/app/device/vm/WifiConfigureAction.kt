/*
 * Requests the Wi-Fi configure view model handles: setting a chosen SSID name, and two loads of
 * connected-network info.
 */
package com.braradex.app.device.vm

import com.braradex.core.common.platform.LatteViewModelAction

sealed class WifiConfigureAction : LatteViewModelAction {
    data class ChangeSSIDName(val name: String) : WifiConfigureAction()
    object LoadWifiInfo : WifiConfigureAction()
    object LoadApWifiInfo : WifiConfigureAction()
}
