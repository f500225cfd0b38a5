// Stand-in for the vendor camera/cloud SDK (not the real library): waits for the camera that binds with a
// configuration (answers once: the device id, or the failure) and binds 4G/LAN devices directly by id.
package com.brirolin.feature.binding.query

import android.os.Handler
import android.os.Looper
import androidx.core.util.Consumer
import com.brirolin.core.data.structure.Resp
import com.brirolin.core.data.structure.Ret
import standin.cloud.BindingTickets
import standin.cloud.CloudCall
import standin.cloud.CloudStore
import standin.sdk.Pairing
import standin.sdk.SimulatedDevices

class DeviceBindingQuery {
    private val handler = Handler(Looper.getMainLooper())
    private var poll: Runnable? = null

    /**
     * Polls every second until a camera has bound with the configuration. In the QR flow no configuration has been
     * sent: the first camera waiting in pairing mode (a new simulated one when none waits) reads it from the phone screen.
     */
    fun start(configuration: String, callback: Consumer<Resp<String>>) {
        stop()
        val c = Pairing.decode(configuration)
        if (c == null || BindingTickets.accountOf(c.ticket) == null) {
            handler.post { callback.accept(Resp(false, 400, "invalid configuration")) }
            return
        }
        poll = object : Runnable {
            override fun run() {
                val result = BindingTickets.result(c.ticket)
                if (result == null) {
                    if (SimulatedDevices.all().none { it.configuration == configuration })
                        Pairing.deliver(Pairing.waiting().firstOrNull() ?: SimulatedDevices.registerForPairing(newId()), configuration)
                    handler.postDelayed(this, 1000); return
                }
                poll = null
                callback.accept(if (result.second == 0) Resp.success(result.first) else Resp(false, result.second, "device ${result.first} is bound to another account"))
            }
        }.also { handler.post(it) }
    }

    fun stop() { poll?.let(handler::removeCallbacks); poll = null }

    private fun newId() = "SIM" + java.util.UUID.randomUUID().toString().replace("-", "").take(12).uppercase()
}

object DeviceBindingDirectly {
    enum class BindingMode { MODE_4G, MODE_LAN }

    /**
     * Binds a 4G / wired device by its id (a simulated one is created for a new well-formed id): 50932 malformed id,
     * 51000 not online yet (retry), 51933 bound to another account.
     */
    @JvmStatic
    fun requireEx(deviceId: String, mode: BindingMode, callback: Consumer<Ret>) = CloudCall.ret(callback) { account ->
        if (!deviceId.matches(Regex("[A-Za-z0-9_-]{2,64}"))) throw CloudCall.Refused(50932, "device $deviceId not found")
        val cam = SimulatedDevices.get(deviceId) ?: SimulatedDevices.registerForPairing(deviceId, if (mode == BindingMode.MODE_4G) "4g" else "camera")
        if (mode == BindingMode.MODE_4G && !cam.capabilities["sim"].equals("yes", true)) throw CloudCall.Refused(400, "not a 4G device")
        if (!cam.online && !cam.pairing) throw CloudCall.Refused(51000, "device not online yet")
        val code = CloudStore.bind(account, deviceId)
        if (code != 0) throw CloudCall.Refused(code, "device is bound to another account")
        cam.pairing = false; cam.online = true
    }
}
