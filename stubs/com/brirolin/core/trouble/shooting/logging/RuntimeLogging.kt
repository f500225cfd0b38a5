// Stand-in for the vendor camera/cloud SDK (not the real library): SDK runtime log kept in memory (the last
// lines; all levels in debug mode, warnings otherwise) and the device logs fetched from simulated cameras.
package com.brirolin.core.trouble.shooting.logging

import androidx.core.util.Consumer
import com.brirolin.base.toolkit.DateUtil
import com.brirolin.base.toolkit.GlobalApplicationContext
import com.brirolin.core.data.structure.Resp
import standin.sdk.SimulatedDevices
import java.io.File

object RuntimeLogging {
    @Volatile var debugMode = false
        private set
    private val lines = ArrayDeque<String>()

    @JvmStatic fun enableDebugMode(enable: Boolean) { debugMode = enable; log("logging", "debug mode $enable", true) }

    @JvmStatic @JvmOverloads
    fun log(tag: String, message: String, important: Boolean = false) {
        if (!debugMode && !important) return
        synchronized(lines) {
            lines.addLast("${DateUtil.getStrToTime(System.currentTimeMillis())} [$tag] $message")
            while (lines.size > 2000) lines.removeFirst()
        }
    }

    @JvmStatic fun lines(): List<String> = synchronized(lines) { lines.toList() }
}

object DeviceLogs {
    @Volatile var lastLogFile: File? = null
        private set

    /** Fetches the logs of the simulated cameras into a file (failure when there is no camera). */
    @JvmStatic
    fun getLogs(callback: Consumer<Resp<File>>) = SimulatedDevices.post {
        val cams = SimulatedDevices.all()
        callback.accept(if (cams.isEmpty()) Resp(false, -2, "no device connected") else try {
            val dir = File(GlobalApplicationContext.application().filesDir, "sdk-logs").apply { mkdirs() }
            val file = File(dir, "device-${System.currentTimeMillis()}.log")
            file.writeText(cams.joinToString("\n") { c ->
                "${c.deviceId} kind=${c.kind} online=${c.online} settings=${synchronized(c.settings) { c.settings.toString() }}"
            })
            lastLogFile = file
            Resp.success(file)
        } catch (e: Exception) { Resp.failure(e) })
    }
}
