// Stand-in for the vendor camera/cloud SDK (not the real library): registry of simulated cameras by device id.
// Tests and the start command register devices here; binding flows register the devices they bind.
package standin.sdk

import android.os.Handler
import android.os.Looper
import androidx.core.util.Consumer
import com.brirolin.core.data.structure.Resp
import com.brirolin.core.data.structure.Ret
import java.util.concurrent.ConcurrentHashMap
import standin.cloud.CloudStore
import com.brirolin.core.trouble.shooting.logging.RuntimeLogging

object SimulatedDevices {
    private val cameras = ConcurrentHashMap<String, SimulatedCamera>()

    /** Registers (or returns the existing) simulated device; kind = camera | doorbell | battery | 4g. */
    @JvmStatic @JvmOverloads
    fun register(deviceId: String, kind: String = "camera", capabilities: Map<String, String> = emptyMap(), online: Boolean = true): SimulatedCamera =
        cameras.getOrPut(deviceId) { SimulatedCamera(deviceId, kind, capabilities) }.also { it.online = online }

    /** Registers an online device already bound to [account] in standin.cloud.CloudStore (account must exist). */
    @JvmStatic @JvmOverloads
    fun registerBound(account: String, deviceId: String, kind: String = "camera", capabilities: Map<String, String> = emptyMap(), name: String? = null): SimulatedCamera {
        val code = if (name == null) CloudStore.bind(account, deviceId) else CloudStore.bind(account, deviceId, name)
        check(code == 0) { "device $deviceId is bound to another account" }
        return register(deviceId, kind, capabilities, online = true)
    }

    /** Registers a device in pairing mode: offline and unbound until a binding configuration reaches it (QR, AP or BT). */
    @JvmStatic @JvmOverloads
    fun registerForPairing(deviceId: String, kind: String = "camera", capabilities: Map<String, String> = emptyMap()): SimulatedCamera =
        register(deviceId, kind, capabilities, online = false).also { it.pairing = true; it.configuration = null }

    @JvmStatic fun get(deviceId: String?): SimulatedCamera? = deviceId?.let { cameras[it] }
    @JvmStatic fun all(): List<SimulatedCamera> = cameras.values.toList()
    @JvmStatic fun setOnline(deviceId: String, online: Boolean) { cameras[deviceId]?.online = online }
    @JvmStatic fun remove(deviceId: String) { cameras.remove(deviceId)?.online = false }
    /** Forgets every device (tests). */
    @JvmStatic fun clear() { cameras.keys.toList().forEach(::remove) }

    /** Runs on the main thread, after the current message. */
    @JvmStatic fun post(r: Runnable) { Handler(Looper.getMainLooper()).post(r) }

    private fun <R> reply(deviceId: String, fail: (Int, String) -> R, block: (SimulatedCamera) -> R, done: (R) -> Unit) = post {
        val cam = cameras[deviceId]
        val result = when {
            cam == null -> fail(-3, "unknown device $deviceId")
            !cam.online -> fail(-1, "device offline")
            else -> try { synchronized(cam) { block(cam) } } catch (e: Exception) { fail(-2, e.message ?: e.toString()) }
        }
        RuntimeLogging.log("device", "$deviceId: $result")
        done(result)
    }

    /** Answers a query exactly once on the main thread from the device's state; failures: -1 offline, -2 refused/unsupported, -3 unknown device. */
    @JvmStatic
    fun <T> answer(deviceId: String, callback: Consumer<Resp<T>>?, block: (SimulatedCamera) -> Resp<T>) =
        reply(deviceId, { c, m -> Resp<T>(false, c, m) }, block) { callback?.accept(it) }

    /** Answers an update exactly once on the main thread. */
    @JvmStatic
    fun answerRet(deviceId: String, callback: Consumer<Ret>?, block: (SimulatedCamera) -> Unit) =
        reply(deviceId, { c, m -> Ret(false, c, m) }, { block(it); Ret(true) }) { callback?.accept(it) }
}
