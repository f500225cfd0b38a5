/*
 * One-off signals to the screen, kept apart from persistent state: a network name, Wi-Fi being
 * off, or a new list of nearby networks.
 */
package com.braradex.app.device.vm

import com.braradex.app.device.activity.binding.BindingDeviceWifiConfigureActivity
import com.braradex.core.common.platform.LatteViewEvents

sealed class WifiConfigureEvent : LatteViewEvents {
    data class ApNameEvent(val name: String) : WifiConfigureEvent()
    object WiFiCloseEvent : WifiConfigureEvent()

    data class WifiListRefresh(val wifiList: List<BindingDeviceWifiConfigureActivity.WIFIMessage>) : WifiConfigureEvent()

}
