/*
 * Screen state: the selected SSID, whether scan results put it above 4000 MHz, and the sorted
 * nearby networks.
 */
package com.braradex.app.device.vm

import com.airbnb.mvrx.MavericksState
import com.braradex.app.device.activity.binding.BindingDeviceWifiConfigureActivity

data class WifiConfigureState(
    val ssid: String = "", val is5G: Boolean = false,
    val nearbyWifiList: List<BindingDeviceWifiConfigureActivity.WIFIMessage> = listOf()
) : MavericksState
