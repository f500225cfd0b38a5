// Stand-in for the vendor camera/cloud SDK (not the real library): builds the binding configuration (Wi-Fi
// credentials + a binding ticket of the signed-in account) that QR, AP and BT binding hand to the camera.
package com.brirolin.feature.binding.prepare

import androidx.core.util.Consumer
import com.brirolin.core.data.structure.Resp
import standin.cloud.BindingTickets
import standin.cloud.CloudCall
import standin.sdk.Pairing

object DeviceBindingConfiguration {
    @JvmStatic
    fun create(ssid: String, password: String, callback: Consumer<Resp<String>>) = CloudCall.resp(callback) {
        require(ssid.isNotEmpty()) { "empty ssid" }
        Pairing.encode(Pairing.Configuration(ssid, password, BindingTickets.issue(it)))
    }
}
