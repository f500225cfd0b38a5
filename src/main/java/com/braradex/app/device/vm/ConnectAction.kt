package com.braradex.app.device.vm

import com.braradex.core.common.platform.LatteViewModelAction

sealed class ConnectAction : LatteViewModelAction {
    /** Polls until a camera binds with the configuration (QR, AP and, after the send, Bluetooth). */
    data class QueryBindStateAction(val bindingConfiguration: String) : ConnectAction()
    /** Sends the configuration to the camera at [address] over Bluetooth, then polls. */
    data class QueryBtBindStateAction(val bindingConfiguration: String, val address: String) : ConnectAction()
    /** Waits for a bound device to come back on the Wi-Fi [ssid]. */
    data class QuerySwitchWifiBindStateAction(val deviceId: String, val ssid: String) : ConnectAction()
}
