// Stand-in for the vendor camera/cloud SDK (not the real library): sends the binding configuration to the camera
// whose access point ("AICAM-...") the phone joins.
package com.brirolin.feature.binding.connect.ap

import android.content.Context
import androidx.core.util.Consumer
import com.brirolin.core.data.structure.Ret
import standin.sdk.Pairing
import standin.sdk.SimulatedDevices

class DeviceBindingConnectionByAccessPoint(private val context: Context, private val apName: String) {
    fun sendAfterConnected(configuration: String, callback: Consumer<Ret>) = SimulatedDevices.post {
        val cam = Pairing.waiting().firstOrNull { it.apName == apName }
        callback.accept(when {
            cam == null -> Ret(false, -1, "access point $apName not found")
            !Pairing.deliver(cam, configuration) -> Ret(false, -2, "invalid configuration")
            else -> Ret(true)
        })
    }
}
