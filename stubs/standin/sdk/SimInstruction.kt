// Stand-in for the vendor camera/cloud SDK (not the real library): base of the instruction stand-ins;
// each request is answered exactly once, on the main thread, from the simulated camera's settings.
package standin.sdk

import androidx.core.util.Consumer
import com.brirolin.core.data.structure.Resp
import com.brirolin.core.data.structure.Ret
import com.brirolin.core.device.facade.DeviceFacade

abstract class SimInstruction(val facade: DeviceFacade) {
    protected fun <T> reply(callback: Consumer<Resp<T>>?, block: SimulatedCamera.() -> T) =
        SimulatedDevices.answer(facade.deviceId, callback) { Resp.success(it.block()) }

    protected fun write(callback: Consumer<Ret>?, block: SimulatedCamera.() -> Unit) =
        SimulatedDevices.answerRet(facade.deviceId, callback) { it.block() }

    /** Reads a setting (default when never written). */
    protected fun <T> SimulatedCamera.read(key: String, default: T): T = get(key, default)
}

/** True when a capability string is present and not "no". */
fun SimulatedCamera.supports(capability: String): Boolean =
    capabilities[capability].let { !it.isNullOrEmpty() && !it.equals("no", true) }

/** Fails the request when the device lacks the capability. */
fun SimulatedCamera.need(capability: String) = check(supports(capability)) { "$capability not supported" }
