// Stand-in for the vendor camera/cloud SDK (not the real library): answers a cloud request exactly once on the
// main thread, for the account signed in through Authentication (failure 401 when none).
package standin.cloud

import androidx.core.util.Consumer
import com.brirolin.core.access.token.Authentication
import com.brirolin.core.data.structure.Resp
import com.brirolin.core.data.structure.Ret
import com.brirolin.core.trouble.shooting.logging.RuntimeLogging
import standin.sdk.SimulatedDevices

object CloudCall {
    class Refused(val code: Int, message: String) : Exception(message)

    fun <T> resp(callback: Consumer<Resp<T>>?, block: (account: String) -> T) = SimulatedDevices.post {
        callback?.accept(run(block, { Resp.success(it) }) { c, m -> Resp(false, c, m) })
    }

    fun ret(callback: Consumer<Ret>?, block: (account: String) -> Unit) = SimulatedDevices.post {
        callback?.accept(run(block, { Ret(true) }) { c, m -> Ret(false, c, m) })
    }

    /** Fails unless the account owns (or, with shared = true, can see) the device. */
    fun checkDevice(account: String, deviceId: String?, shared: Boolean = true) {
        val ok = if (shared) CloudStore.canSee(account, deviceId) else CloudStore.ownerOf(deviceId) == account
        if (!ok) throw Refused(50932, "device $deviceId not found")
    }

    private fun <T, R> run(block: (String) -> T, ok: (T) -> R, fail: (Int, String) -> R): R {
        val account = Authentication.account() ?: return fail(401, "not signed in")
        return (try { ok(block(account)) } catch (e: Refused) { fail(e.code, e.message ?: "") } catch (e: Exception) { fail(400, e.message ?: e.toString()) })
            .also { RuntimeLogging.log("cloud", "$account: $it") }
    }
}
