// Stand-in for the vendor camera/cloud SDK (not the real library): what a simulated camera in pairing mode does
// with a binding configuration: it joins the Wi-Fi, comes online and binds itself to the ticket's account.
package standin.sdk

import android.util.Base64
import org.json.JSONObject
import standin.cloud.BindingTickets
import standin.cloud.CloudStore

object Pairing {
    data class Configuration(val ssid: String, val password: String, val ticket: String)

    const val JOIN_DELAY_MS = 2000L
    private const val PREFIX = "BRB1:"

    fun encode(c: Configuration): String = PREFIX + Base64.encodeToString(
        JSONObject().put("s", c.ssid).put("p", c.password).put("t", c.ticket).toString().toByteArray(), Base64.NO_WRAP)

    fun decode(text: String?): Configuration? = try {
        val o = JSONObject(String(Base64.decode(text!!.removePrefix(PREFIX), Base64.NO_WRAP)))
        Configuration(o.getString("s"), o.getString("p"), o.getString("t")).takeIf { text.startsWith(PREFIX) }
    } catch (e: Exception) { null }

    /** Hands the configuration to a camera in pairing mode; false when it is not pairing or the text is no configuration. */
    fun deliver(cam: SimulatedCamera, configuration: String): Boolean {
        val c = decode(configuration) ?: return false
        if (!cam.pairing || cam.configuration != null) return false
        cam.configuration = configuration
        android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({
            val account = BindingTickets.accountOf(c.ticket)
            val code = if (account == null) 400 else CloudStore.bind(account, cam.deviceId)
            cam.put("wifi.ssid", c.ssid); cam.put("wifi.password", c.password)
            cam.pairing = code != 0
            cam.configuration = null
            cam.online = code == 0
            BindingTickets.record(c.ticket, cam.deviceId, code)
        }, JOIN_DELAY_MS)
        return true
    }

    /** Cameras waiting for a configuration. */
    fun waiting(): List<SimulatedCamera> = SimulatedDevices.all().filter { it.pairing && it.configuration == null }
}
