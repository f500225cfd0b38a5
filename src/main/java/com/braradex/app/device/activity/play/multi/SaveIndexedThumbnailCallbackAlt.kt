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

/**
 * Saves one channel's screenshot, keyed by the given index rather than the player's PTZ camera
 * index.
 */
internal class SaveIndexedThumbnailCallbackAlt(
    private val index: Int,
    private val activity: SharedChannelPlayActivity,
    private val continuation: CancellableContinuation<LatteResult<*>>,
) : (Bitmap?) -> Unit {
    override fun invoke(it: Bitmap?) {
        if (it == null) {
            LogUtils.e("[$index]截屏失败")
        } else {
            // Requires deviceId to be set; only the preference key carries the index, not the file
            // name.
            val fileName = activity.deviceId!!
            val filePath = activity.createThumbnailPath(fileName)
            LogUtils.e("save channel $index Thumbnail path:: $filePath")
            ImageUtils.save(it, File(filePath), Bitmap.CompressFormat.JPEG, true)
            AccountPreference.saveThumbnailPath("${activity.deviceId}_$index", filePath)
            continuation.resume(LatteResult.SuccessNone)
        }
    }
}
