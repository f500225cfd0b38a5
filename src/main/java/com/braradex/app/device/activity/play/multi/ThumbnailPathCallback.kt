package com.braradex.app.device.activity.play.multi

import android.graphics.Bitmap
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.braradex.core.common.ktx.createThumbnailPath
import com.braradex.core.data.result.LatteResult
import kotlinx.coroutines.CancellableContinuation
import java.io.File
import kotlin.coroutines.resume

internal class ThumbnailPathCallback(
    private val continuation: CancellableContinuation<LatteResult<String>>,
    private val activity: SharedChannelPlayActivity,
) : (Bitmap?) -> Unit {
    override fun invoke(image: Bitmap?) {
        if (image == null) {
            // Both branches resume exactly once; a null bitmap yields error code -99.
            continuation.resume(LatteResult.Error(-99, "image error"))
        } else {
            // The file is named by the current time in milliseconds, so later captures do not
            // reuse earlier names.
            val fileName = System.currentTimeMillis().toString()
            val filePath = activity.createThumbnailPath(fileName)
            LogUtils.e("save Thumbnail path:: $filePath")
            ImageUtils.save(image, File(filePath), Bitmap.CompressFormat.JPEG, true)
            continuation.resume(LatteResult.Success(filePath))
        }
    }
}
