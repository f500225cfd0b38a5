/*
 * Handles a finished screenshot file on the UI thread. If the file exists, it asks the media
 * scanner to index it and shows a success toast. If not, it logs the file path and shows a failure
 * toast.
 */
package com.braradex.app.device.activity.play

import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.braradex.app.device.R
import java.io.File

internal class DoorbellCallScreenShotSaved(private val activity: DoorbellCallActivity) : (File) -> Unit {
    override fun invoke(file: File) {
        // Posting to the main thread lets this callback be invoked from any thread.
        activity.runOnUiThread {
            if (file.exists()) {
                // A media-scan broadcast for the file lets gallery apps list the saved picture.
                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                intent.data = Uri.fromFile(file)
                activity.sendBroadcast(intent)
                ToastUtils.showShort(R.string.picture_saved_successfully)
            } else {
                LogUtils.e(activity.tag, "showShotScreen file not exist:${file.absolutePath}")
                ToastUtils.showShort(R.string.picture_saved_failed)
            }
        }
    }
}
