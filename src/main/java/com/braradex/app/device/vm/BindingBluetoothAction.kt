/*
 * Sealed actions reporting whether Bluetooth or GPS is on, so a when over them needs no else.
 */
package com.braradex.app.device.vm

import com.braradex.core.common.platform.LatteViewModelAction

sealed class BindingBluetoothAction : LatteViewModelAction {
    data class CheckBluetooth(val isEnabled: Boolean) : BindingBluetoothAction()
    data class CheckGPS(val isEnabled: Boolean) : BindingBluetoothAction()
}
