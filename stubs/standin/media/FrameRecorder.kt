// Stand-in for the vendor camera/media SDK (not the real library): one screen recording in progress: the rendered frames as
// JPEG pictures appended to a temp file, copied to the target path on finish (an MJPEG-like stream).
package standin.media

import android.os.SystemClock
import com.brirolin.core.media.source.MediaFrame
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class FrameRecorder @Throws(IOException::class) constructor(dir: File) {
    private val temp = File.createTempFile("screen-record", ".mjpeg", dir)
    private val out = BufferedOutputStream(FileOutputStream(temp))
    private val startedAt = SystemClock.uptimeMillis()
    var frames = 0
        private set

    fun duration(): Long = SystemClock.uptimeMillis() - startedAt

    @Throws(IOException::class)
    fun write(frame: MediaFrame) {
        out.write(Picture.jpeg(frame.data.width, frame.data.height, frame.color))
        frames++
    }

    /** False when nothing could be recorded (no frame at all) or on an I/O error. */
    fun finish(target: File, last: MediaFrame?): Boolean = try {
        if (frames == 0 && last != null) write(last)
        out.close()
        if (frames > 0) {
            target.absoluteFile.parentFile?.mkdirs()
            temp.copyTo(target, overwrite = true)
        }
        frames > 0
    } catch (e: IOException) {
        false
    } finally {
        temp.delete()
    }
}
