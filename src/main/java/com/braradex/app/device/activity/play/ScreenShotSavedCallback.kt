/*
 * Reports a saved screenshot on the UI thread: an existing file is announced to the media scanner
 * and a success toast is shown, otherwise the path is logged and a failure toast shown.
 */
package com.braradex.app.device.activity.play

import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.braradex.app.device.R
import java.io.File

internal class ScreenShotSavedCallback(
	private val activity: CallPreviewActivity,
) : Function1<File, Unit> {
	override fun invoke(it: File) {
		activity.runOnUiThread {
			if (it.exists()) {
				activity.sendBroadcast(
					Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).apply {
						data = Uri.fromFile(it)
					},
				)
				ToastUtils.showShort(R.string.picture_saved_successfully)
			} else {
				LogUtils.e(activity.tag, "showShotScreen file not exist:" + it.absolutePath)
				ToastUtils.showShort(R.string.picture_saved_failed)
			}
		}
	}
}
