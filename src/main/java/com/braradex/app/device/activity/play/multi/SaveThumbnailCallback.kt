package com.braradex.app.device.activity.play.multi

import android.graphics.Bitmap
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.braradex.core.common.ktx.createThumbnailPath
import com.braradex.core.common.utils.AccountPreference
import com.braradex.core.data.result.LatteResult
import kotlinx.coroutines.CancellableContinuation
import java.io.File
import kotlin.coroutines.resume

internal class SaveThumbnailCallback(
    private val activity: SharedChannelPlayActivity,
    private val continuation: CancellableContinuation<LatteResult<*>>,
) : (Bitmap?) -> Unit {
    override fun invoke(it: Bitmap?) {
        if (it == null) {
            LogUtils.e("截屏失败")
        } else {
            // Requires deviceId to be set. The file is named by the device id alone, not by camera
            // index.
            val fileName = activity.deviceId!!
            val filePath = activity.createThumbnailPath(fileName)
            LogUtils.e("save channel ${activity.binding.playerView.ptzCameraIndex} Thumbnail path:: $filePath")
            ImageUtils.save(it, File(filePath), Bitmap.CompressFormat.JPEG, true)
            // The path is stored under two keys: the bare device id, and the device id joined to
            // the current PTZ camera index.
            AccountPreference.saveThumbnailPath(activity.deviceId!!, filePath)
            AccountPreference.saveThumbnailPath("${activity.deviceId}_${activity.binding.playerView.ptzCameraIndex}", filePath)
            continuation.resume(LatteResult.SuccessNone)
        }
    }
}
