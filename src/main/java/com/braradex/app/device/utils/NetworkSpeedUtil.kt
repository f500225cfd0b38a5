/*
 * Single shared meter: each getNetSpeed call compares the app's received-byte total and the clock
 * with the previous call's. It then stores the new pair for the next call.
 */
package com.braradex.app.device.utils

import android.content.Context
import android.net.TrafficStats
import android.os.SystemClock
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/** Bytes this app received between two reads (TrafficStats), per second. */
@Singleton
class NetworkSpeedUtil @Inject constructor(@ApplicationContext context: Context) {
    private val uid = context.applicationInfo.uid
    /**
     * The baseline is taken at construction, so the first call measures from then.
     */
    private var lastBytes = TrafficStats.getUidRxBytes(uid)
    private var lastTime = SystemClock.elapsedRealtime()

    @Synchronized
    fun getNetSpeed(): String {
        val bytes = TrafficStats.getUidRxBytes(uid)
        val now = SystemClock.elapsedRealtime()
        // 2,097,152 bytes over 2000 ms gives 1,048,576 per second; an unsupported (negative) count
        // or no elapsed time gives 0.
        val perSecond = if (bytes < 0 || now <= lastTime) 0 else (bytes - lastBytes).coerceAtLeast(0) * 1000 / (now - lastTime)
        lastBytes = bytes
        lastTime = now
        // Below 1 MB/s the value is whole KB, truncated.
        return if (perSecond >= 1024 * 1024) "%.1f MB/s".format(perSecond / 1048576f) else "${perSecond / 1024} KB/s"
    }
}
