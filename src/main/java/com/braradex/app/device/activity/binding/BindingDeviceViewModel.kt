/*
 * Holds the Bluetooth search state for BindingDeviceBtSearchActivity and runs the BLE scan. handle
 * records the Bluetooth and location switches and posts a view event for each one that is on. The
 * screen answers by calling startScan, whose results are added to devices once per address. The
 * scanning flag keeps a second start from registering the callback again, and onCleared stops the
 * scan.
 */
package com.braradex.app.device.activity.binding

import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.hilt.AssistedViewModelFactory
import com.airbnb.mvrx.hilt.HiltMavericksViewModelFactory
import com.braradex.app.device.vm.BindingBluetoothAction
import com.braradex.app.device.vm.BindingBluetoothEvent
import com.braradex.core.common.platform.LatteViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

/**
 * address is the identity: scan results are deduplicated by it, and it is what the Wi-Fi configure
 * screen receives.
 */
data class BtDevice(val name: String, val address: String)

data class BindingDeviceState(
    val bluetoothEnabled: Boolean = false,
    val gpsEnabled: Boolean = false,
    val devices: List<BtDevice> = emptyList(),
) : MavericksState

/** Bluetooth binding: whether Bluetooth and location are on, and the cameras a BLE scan finds. */
class BindingDeviceViewModel @AssistedInject constructor(
    @Assisted initialState: BindingDeviceState,
    private val context: Context
) : LatteViewModel<BindingDeviceState, BindingBluetoothAction, BindingBluetoothEvent>(initialState) {

    @AssistedFactory
    interface Factory : AssistedViewModelFactory<BindingDeviceViewModel, BindingDeviceState> {
        override fun create(state: BindingDeviceState): BindingDeviceViewModel
    }

    companion object : MavericksViewModelFactory<BindingDeviceViewModel, BindingDeviceState> by HiltMavericksViewModelFactory(BindingDeviceViewModel::class.java)

    /**
     * Looked up on each use, so it follows the adapter as Bluetooth turns on and off. It is null
     * when there is no manager, adapter or LE scanner.
     */
    private val scanner
        get() = (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter?.bluetoothLeScanner

    private var scanning = false

    private val callback = object : ScanCallback() {
        @SuppressLint("MissingPermission")
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            // Results with neither an advertised name nor a device name are skipped.
            val name = result.scanRecord?.deviceName ?: result.device.name ?: return
            val found = BtDevice(name, result.device.address)
            // The first result for an address wins; later results, even with a new name, leave the
            // list unchanged.
            setState { if (devices.any { it.address == found.address }) this else copy(devices = devices + found) }
        }
    }

    override fun handle(action: BindingBluetoothAction) {
        when (action) {
            is BindingBluetoothAction.CheckBluetooth -> {
                setState { copy(bluetoothEnabled = action.isEnabled) }
                if (action.isEnabled) _viewEvents.post(BindingBluetoothEvent.BluetoothEnabledEvent)
            }
            is BindingBluetoothAction.CheckGPS -> {
                setState { copy(gpsEnabled = action.isEnabled) }
                if (action.isEnabled) _viewEvents.post(BindingBluetoothEvent.GPSEnabledEvent)
            }
        }
    }

    @SuppressLint("MissingPermission")
    fun startScan() {
        if (scanning) return
        // With no scanner, startScan is never called and scanning stays false, so a later call
        // tries again.
        scanner?.startScan(callback)?.also { scanning = true }
    }

    @SuppressLint("MissingPermission")
    fun stopScan() {
        if (scanning) scanner?.stopScan(callback)
        scanning = false
    }

    override fun onCleared() {
        stopScan()
        super.onCleared()
    }
}
