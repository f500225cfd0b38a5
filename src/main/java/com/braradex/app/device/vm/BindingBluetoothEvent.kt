/*
 * Sealed view events, each a singleton object, signalling that Bluetooth or GPS is enabled.
 */
package com.braradex.app.device.vm

import com.braradex.core.common.platform.LatteViewEvents

sealed class BindingBluetoothEvent : LatteViewEvents {
    object BluetoothEnabledEvent : BindingBluetoothEvent()
    object GPSEnabledEvent : BindingBluetoothEvent()
}
