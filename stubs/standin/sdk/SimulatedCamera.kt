// Stand-in for the vendor camera/cloud SDK (not the real library): one simulated camera, its capability
// strings (DeviceProperties) and its settings held in memory, so a setting written is read back.
package standin.sdk

import com.brirolin.core.device.facade.ConnectStatus
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.device.facade.Status
import java.util.Collections
import java.util.WeakHashMap

class SimulatedCamera internal constructor(val deviceId: String, val kind: String, capabilities: Map<String, String>) {
    /** Capability strings keyed like DeviceAttributeEntity fields (supportPTZ, speaker, capAI ...). */
    val capabilities: MutableMap<String, String> = Collections.synchronizedMap(defaults(kind).toMutableMap().apply { putAll(capabilities) })
    val settings: MutableMap<String, Any?> = Collections.synchronizedMap(HashMap())
    private val raw = Collections.synchronizedMap(HashMap<Int, ByteArray>())
    private val facades = Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap<DeviceFacade, Boolean>()))

    @Volatile var online = true
        set(value) {
            field = value
            if (!value) attached().also { facades.clear() }.forEach { f ->
                SimulatedDevices.post { f.changeStatus(ConnectStatus(Status.DISCONNECTED_BY_DEVICE, -1, "device offline")) }
            }
        }

    /** Waiting for a binding configuration (not yet on Wi-Fi / not bound); see SimulatedDevices.registerForPairing. */
    @Volatile var pairing = false
    @Volatile var configuration: String? = null
    val apName = "AICAM-" + deviceId.takeLast(6).uppercase()
    val btAddress = "02:00:" + deviceId.hashCode().toUInt().toString(16).padStart(8, '0').chunked(2).joinToString(":").uppercase()

    val isBattery get() = capabilities["batteryCam"]?.lowercase().let { it != null && it != "no" }

    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String, default: T): T = synchronized(settings) { if (settings.containsKey(key)) settings[key] as T else default }
    fun put(key: String, value: Any?) { settings[key] = value }

    fun attach(f: DeviceFacade) { facades.add(f) }
    fun detach(f: DeviceFacade) { facades.remove(f) }

    /** A copy taken under the set's lock; an entry the GC clears meanwhile is left out (toList could throw then). */
    private fun attached() = synchronized(facades) { ArrayList(facades) }

    /** The device reports a call state to connected facades (e.g. 3 = the device hung up). */
    fun callState(state: Int) = attached().forEach { f -> SimulatedDevices.post { f.dispatchCallState(state) } }

    /** Raw request by id: a write stores its payload; a read returns what its paired write stored (zero-padded to 8 bytes). */
    fun raw(requestId: Int, data: ByteArray?): ByteArray {
        val readOf = RAW_READS[requestId]
        if (readOf == null && data != null) { raw[requestId] = data.copyOf(); return data.copyOf() }
        val stored = raw[readOf ?: requestId] ?: ByteArray(0)
        return stored.copyOf(maxOf(8, stored.size))
    }

    companion object {
        /** Read request id -> the write request id whose payload it reads back. */
        private val RAW_READS = mapOf(842 to 840, 36894 to 36892, 0x9026 to 0x9024, 1042 to 1040)

        fun defaults(kind: String): Map<String, String> {
            val base = mapOf(
                "deviceType" to kind, "audioFmt" to "aac", "alertSound" to "yes", "alarmLight" to "yes",
                "capAI" to """{"hwAi":[{"type":"bd","flags":3}]}""", "capZoom" to "yes", "dayNight" to "auto",
                "doubleLight" to "yes", "extInstructions" to "alarm,status-led", "mdCapabilities" to "yes",
                "microphone" to "muteable,aec", "speaker" to "tunevol", "resolutions" to "1920x1080,640x360",
                "recordConf" to "yes", "autoTracking" to "yes", "supportPTZ" to "yes,PresetPos,Reset",
                "batteryCam" to "no", "pir" to "no", "sim" to "no", "multiChannels" to "1", "callTime" to "60"
            )
            val extra = when (kind) {
                "doorbell" -> mapOf("batteryCam" to "yes", "pir" to "yes", "supportPTZ" to "no", "autoTracking" to "no", "screen" to "yes")
                "battery" -> mapOf("batteryCam" to "yes", "pir" to "yes", "supportPTZ" to "no", "autoTracking" to "no")
                "4g" -> mapOf("sim" to "yes", "batteryCam" to "yes", "pir" to "yes")
                else -> emptyMap()
            }
            return base + extra
        }
    }
}
