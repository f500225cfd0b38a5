// Stand-in for the vendor camera/media SDK (not the real library): recordings by day ("yyyy-MM-dd",
// default time zone). SD-card: in-memory per device; a day nobody registered gets recordings generated
// from the device id and the date (a few per day, none in the future). Tests: Recordings.setSd("dev",
// "2024-05-01", listOf(Recording(start, end, event))), clear(). Cloud: the video clips of the device's
// cloud events (standin.cloud.CloudStore.addEvent(containsVideo = true)) while a "storage" plan is paid.
package standin.media

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.Random
import java.util.concurrent.ConcurrentHashMap
import standin.cloud.CloudStore

object Recordings {
    /** start/end in epoch ms; event: 0 none, 1 motion, 2 body, 3 sound, 4 PIR, 5 fire. */
    data class Recording @JvmOverloads constructor(val start: Long, val end: Long, val event: Int = 0)

    private const val DAY = 24L * 3600_000
    private val sdDays = ConcurrentHashMap<String, List<Recording>>()
    private val dayPattern = Regex("(\\d{4})\\D?(\\d{1,2})\\D?(\\d{1,2})")

    @JvmStatic
    fun setSd(deviceId: String, day: String, recordings: List<Recording>) {
        sdDays["$deviceId|${day(day)}"] = recordings.sortedBy { it.start }
    }

    @JvmStatic
    fun clear() {
        sdDays.clear()
    }

    @JvmStatic
    fun sd(deviceId: String, day: String): List<Recording> =
        day(day)?.let { sdDays["$deviceId|$it"] ?: generate(deviceId, it) } ?: emptyList()

    @JvmStatic
    fun cloud(deviceId: String, day: String): List<Recording> {
        val start = day(day)?.let(::startOf) ?: return emptyList()
        if (!CloudStore.isPaid(deviceId, "storage")) return emptyList()
        return CloudStore.eventsOf(listOf(deviceId), start).filter { it.containsVideo }
            .map { Recording(it.startTime, it.endTime) }.sortedBy { it.start }
    }

    /** Days (newest first) within the last 30 that hold SD recordings. */
    @JvmStatic
    fun sdDays(deviceId: String): List<String> {
        val now = System.currentTimeMillis()
        return (0 until 30).map { day(now - it * DAY) }.filter { sd(deviceId, it).isNotEmpty() }
    }

    /** The SD recording playing at [time], or the next one of that day. */
    @JvmStatic
    fun sdAt(deviceId: String, time: Long): Recording? = sd(deviceId, day(time)).firstOrNull { it.end > time }

    @JvmStatic
    fun day(time: Long): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(time)

    /** Normalises "2024-05-01", "20240501", "2024/5/1" ... to "2024-05-01"; null if no date. */
    @JvmStatic
    fun day(text: String): String? = dayPattern.find(text)?.destructured?.let { (y, m, d) ->
        "%s-%02d-%02d".format(Locale.US, y, m.toInt(), d.toInt())
    }

    private fun startOf(day: String): Calendar {
        val (y, m, d) = day.split('-').map { it.toInt() }
        return Calendar.getInstance().apply { clear(); set(y, m - 1, d) }
    }

    private fun generate(deviceId: String, day: String): List<Recording> {
        val start = startOf(day).timeInMillis
        val now = System.currentTimeMillis()
        val rnd = Random("sd|$deviceId|$day".hashCode().toLong())
        if (start > now || rnd.nextInt(7) == 0) return emptyList()
        val n = 2 + rnd.nextInt(4)
        val slot = DAY / n
        return List(n) { i ->
            val s = start + i * slot + rnd.nextInt((slot / 2).toInt())
            Recording(s, s + 60_000 + rnd.nextInt(14 * 60_000), rnd.nextInt(6))
        }.filter { it.end <= now }
    }
}
