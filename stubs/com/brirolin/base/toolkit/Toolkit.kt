// Stand-in for the vendor camera/cloud SDK (not the real library): small working helpers of the SDK's toolkit
// (application context, bitmap saving, dates in a time zone, current Wi-Fi SSID).
package com.brirolin.base.toolkit

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.net.wifi.WifiManager
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object GlobalApplicationContext {
    @Volatile private var app: Application? = null

    @JvmStatic fun init(application: Application) { app = application }

    /** The application set by init, else the running one (found through ActivityThread). */
    @JvmStatic
    @SuppressLint("PrivateApi")
    fun application(): Application = app ?: (Class.forName("android.app.ActivityThread")
        .getMethod("currentApplication").invoke(null) as Application).also { app = it }
}

object BitmapUtil {
    /** Writes the bitmap to file (parent folders created); true when written. */
    @JvmStatic @JvmOverloads
    fun saveBitmapToFile(file: File, bitmap: Bitmap?, format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG, quality: Int = 90): Boolean {
        if (bitmap == null) return false
        return try {
            file.parentFile?.mkdirs()
            FileOutputStream(file).use { bitmap.compress(format, quality, it) }
        } catch (e: Exception) {
            file.delete(); false
        }
    }
}

object DateUtil {
    @JvmStatic fun string2Date(text: String, pattern: String): Date = SimpleDateFormat(pattern, Locale.US).parse(text)!!

    /** Today as yyyy-MM-dd in the given time zone id (e.g. "GMT+08:00"). */
    @JvmStatic fun getTodayDate(timeZone: String): String = format(System.currentTimeMillis(), "yyyy-MM-dd", TimeZone.getTimeZone(timeZone))

    /** A timestamp (ms) as yyyy-MM-dd HH:mm:ss. */
    @JvmStatic @JvmOverloads
    fun getStrToTime(time: Long, timeZone: TimeZone? = null): String = format(time, "yyyy-MM-dd HH:mm:ss", timeZone)

    internal fun format(time: Long, pattern: String, timeZone: TimeZone?): String =
        SimpleDateFormat(pattern, Locale.US).apply { this.timeZone = timeZone ?: TimeZone.getDefault() }.format(Date(time))
}

/** A timestamp (ms) as HH:mm:ss. */
@JvmOverloads
fun Long.asTimeWithoutDate(timeZone: TimeZone? = null): String = DateUtil.format(this, "HH:mm:ss", timeZone)

object NetworkUtil {
    data class WifiSSID(val ssid: String, val bssid: String?, val frequency: Int)

    /** The SSID of the connected Wi-Fi (quotes removed; "" when unknown). */
    @JvmStatic
    @SuppressLint("MissingPermission")
    fun getConnectWifiSSID(context: Context): WifiSSID {
        val info = (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager)?.connectionInfo
        val ssid = info?.ssid?.removeSurrounding("\"")?.takeUnless { it == "<unknown ssid>" } ?: ""
        return WifiSSID(ssid, info?.bssid, info?.frequency ?: 0)
    }
}
