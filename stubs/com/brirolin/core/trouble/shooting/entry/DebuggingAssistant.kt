// Stand-in for the vendor camera/cloud SDK (not the real library): reports the SDK runtime log and the last
// device logs (a file in filesDir/sdk-logs, recorded by the cloud stand-in) when its view is clicked.
package com.brirolin.core.trouble.shooting.entry

import android.app.Activity
import android.view.View
import android.widget.Toast
import com.brirolin.core.access.token.Authentication
import com.brirolin.core.trouble.shooting.logging.DeviceLogs
import com.brirolin.core.trouble.shooting.logging.RuntimeLogging
import standin.cloud.CloudStore
import java.io.File

object DebuggingAssistant {
    /** What attach gives back: the report made at once (if any); deviceId names the device later reports concern. */
    class Session(val file: File?) {
        @Volatile var deviceId: String? = null
    }

    /** Makes [view] report the logs on click; with [reportNow] also reports at once. */
    @JvmStatic @JvmOverloads
    fun attach(activity: Activity, view: View, reportNow: Boolean = false): Session {
        val session = Session(if (reportNow) report(activity, null) else null)
        view.setOnClickListener { report(activity, session.deviceId) }
        return session
    }

    private fun report(activity: Activity, deviceId: String?): File? = try {
        val dir = File(activity.filesDir, "sdk-logs").apply { mkdirs() }
        val file = File(dir, "report-${System.currentTimeMillis()}.log")
        file.writeText("account=${Authentication.account()}\n" + (deviceId?.let { "device=$it\n" } ?: "") + RuntimeLogging.lines().joinToString("\n") +
            (DeviceLogs.lastLogFile?.takeIf { it.exists() }?.let { "\n--- device logs ---\n" + it.readText() } ?: ""))
        CloudStore.reportedLogs += file.absolutePath
        Toast.makeText(activity, "Logs reported", Toast.LENGTH_SHORT).show()
        file
    } catch (e: Exception) {
        Toast.makeText(activity, "Log report failed", Toast.LENGTH_SHORT).show()
        null
    }
}
