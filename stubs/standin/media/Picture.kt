// Stand-in for the vendor camera/media SDK (not the real library): the generated picture of the stand-in's video sources:
// one solid colour per device/camera/source kind, sized from the device's resolutions capability.
package standin.media

import android.graphics.Bitmap
import com.brirolin.core.media.source.impl.live.LiveResolutions
import standin.sdk.SimulatedDevices

object Picture {
    const val LIVE = 0
    const val SD = 1
    const val CLOUD = 2
    private val DEFAULT = listOf(1920 to 1080, 1280 to 720, 640 to 360)
    private var cached: Triple<Int, Int, Int>? = null
    private var cachedJpeg = ByteArray(0)

    /** Resolutions the device offers, from its "resolutions" capability (e.g. "1920x1080,640x360"). */
    @JvmStatic
    fun resolutions(deviceId: String?): List<LiveResolutions> {
        val text = SimulatedDevices.get(deviceId)?.capabilities?.get("resolutions").orEmpty()
        val sizes = text.split(',').mapNotNull { s ->
            val p = s.trim().split('x')
            val w = p.getOrNull(0)?.toIntOrNull()
            val h = p.getOrNull(1)?.toIntOrNull()
            if (w != null && h != null && w > 0 && h > 0) w to h else null
        }.ifEmpty { DEFAULT }
        return sizes.mapIndexed { i, (w, h) -> LiveResolutions(i, w, h) }
    }

    @JvmStatic
    fun resolution(deviceId: String?, value: Int): LiveResolutions =
        resolutions(deviceId).let { it.getOrNull(value) ?: it.last() }

    /** Default live resolution value: the second entry when there is one (the lighter stream). */
    @JvmStatic
    fun defaultResolution(deviceId: String?): Int = if (resolutions(deviceId).size > 1) 1 else 0

    /** Lens count from the device's "multiChannels" capability (1..4). */
    @JvmStatic
    fun channels(deviceId: String?): Int =
        SimulatedDevices.get(deviceId)?.capabilities?.get("multiChannels")?.toIntOrNull()?.coerceIn(1, 4) ?: 1

    /** Opaque colour of a device's picture; camera index and kind (LIVE/SD/CLOUD) give other colours. */
    @JvmStatic
    fun color(deviceId: String?, cameraIndex: Int, kind: Int): Int {
        val h = "$deviceId#$cameraIndex".hashCode()
        val c = intArrayOf(64 + (h and 0x7F), 64 + (h shr 8 and 0x7F), 64 + (h shr 16 and 0x7F))
        val (r, g, b) = List(3) { c[(it + kind) % 3] }
        return (0xFF shl 24) or (r shl 16) or (g shl 8) or b
    }

    @JvmStatic
    fun bitmap(width: Int, height: Int, color: Int): Bitmap =
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    @JvmStatic
    @Synchronized
    fun jpeg(width: Int, height: Int, color: Int): ByteArray {
        val key = Triple(width, height, color)
        if (cached != key) {
            cachedJpeg = SolidJpeg.encode(width, height, color)
            cached = key
        }
        return cachedJpeg
    }
}
