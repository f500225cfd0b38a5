/*
 * One-shot connect outcomes: timeout, failure with message and code, success or Wi-Fi switch with
 * a device id, and toast text.
 */
package com.braradex.app.device.vm

import com.braradex.core.common.platform.LatteViewEvents

sealed class ConnectEvents : LatteViewEvents {
    object TimeOutEvent : ConnectEvents()
    data class BindFailedEvent(val message: String?, val failCode: Int) : ConnectEvents()
    data class BindSuccessEvent(val deviceId: String) : ConnectEvents()
    data class ToastMessage(val message: String) : ConnectEvents()
    data class SwitchWiFiSuccessEvent(val deviceId: String) : ConnectEvents()
}
