/*
 * Dumps raw byte chunks to a file on external storage for the span between start and finish.
 * start() checks write permission, picks a timestamped name and clears any old file. enqueue
 * appends each chunk. finish renames the file to carry the recorded length in seconds. Data passed
 * to enqueue before start or after finish is dropped.
 */
package com.brirolin.ai.iot.core.media.capture.audio

import android.content.Context
import android.content.pm.PackageManager
import android.os.Environment
import android.util.Log
import androidx.core.app.ActivityCompat
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date

class AudioSourceExporter constructor(
    private val context: Context,
    private val prefix: String
) {
    private var outputFile: File? = null
    private var fileBaseName: String = ""
    private var started = false
    private var startTimeMillis = 0L

    fun enqueue(data: ByteArray) {
        if (!started) return
        try {
            // The stream is opened in append mode and closed for every chunk, so each call adds to
            // the file. A write error only prints its stack trace and loses that chunk.
            FileOutputStream(outputFile, true).use { fos ->
                fos.write(data)
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    fun finish(): File? {
        started = false
        // Whole seconds, truncated: 125,400 ms gives 125, so the name becomes fileBaseName +
        // "_125s.data".
        val duration = (System.currentTimeMillis() - startTimeMillis) / 1000
        startTimeMillis = 0

        // If no chunk was ever written, the file does not exist, the base name is kept, and the
        // returned File points to a file that is not on disk.
        val fileName = if (outputFile?.exists() == true) {
            "$fileBaseName" + "_${duration}s.data"
        } else {
            fileBaseName
        }
        val finishedFile = File(
            outputFile?.parentFile,
            fileName
        )
        outputFile?.renameTo(finishedFile)
        Log.i(TAG, "finish: $finishedFile")
        return finishedFile
    }

    fun start() {
        val hasPermission = ActivityCompat.checkSelfPermission(
            context,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
        // The permission check runs before any state changes, so a failed start leaves the
        // exporter stopped.
        if (!hasPermission) throw IllegalStateException("No permission: WRITE_EXTERNAL_STORAGE !")

        started = true
        // Names have one-second resolution, so a second start within the same second reuses the
        // name and deletes the earlier file below.
        val sdf = SimpleDateFormat("yyyyMMddHHmmss")
        fileBaseName = "${prefix}" + "_${sdf.format(Date())}"
        outputFile = File(
            Environment.getExternalStorageDirectory().path,
            fileBaseName
        )
        outputFile?.let {
            if (it.exists()) it.delete()
        }
        startTimeMillis = System.currentTimeMillis()
    }

    companion object {
        private const val TAG: String = "TMEDIA_MediaSourceDataWriter_"
    }
}
