// Stand-in for the vendor camera/cloud SDK (not the real library): writes the binding configuration to the
// camera with the given Bluetooth address (SimulatedCamera.btAddress).
package com.brirolin.feature.binding.connect.bt

import android.content.Context
import androidx.core.util.Consumer
import com.brirolin.core.data.structure.Ret
import standin.sdk.Pairing
import standin.sdk.SimulatedDevices

class DeviceBindingConnectionByBluetooth(private val context: Context, private val address: String) {
    /** Characteristics the configuration is written to. */
    var writeCharactersUUIDs: List<String> = emptyList()
    @Volatile private var destroyed = false

    fun sendAfterConnected(configuration: String, callback: Consumer<Ret>) = SimulatedDevices.post {
        val cam = Pairing.waiting().firstOrNull { it.btAddress.equals(address, true) }
        callback.accept(when {
            destroyed -> Ret(false, -3, "connection closed")
            cam == null -> Ret(false, -1, "bluetooth device $address not found")
            writeCharactersUUIDs.isEmpty() -> Ret(false, -4, "no characteristic to write")
            !Pairing.deliver(cam, configuration) -> Ret(false, -2, "invalid configuration")
            else -> Ret(true)
        })
    }

    fun destroy() { destroyed = true }
}
