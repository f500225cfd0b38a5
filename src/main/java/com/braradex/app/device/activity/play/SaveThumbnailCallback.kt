/*
 * Turns the player's callback-based thumbnail capture into a result for a suspended caller. It
 * saves the captured bitmap as a JPEG at a per-device path, stores that path in account
 * preferences and resumes with Success(true). A missing bitmap or failed write resumes with
 * Success(false).
 */
package com.braradex.app.device.activity.play

import android.graphics.Bitmap
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.braradex.core.common.ktx.createThumbnailPath
import com.braradex.core.common.utils.AccountPreference
import com.braradex.core.data.result.LatteResult
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * auto save show screen pic
 */
internal class SaveThumbnailCallback(private val activity: DoorbellPlayActivity) :
    (CancellableContinuation<LatteResult<Boolean>>) -> Unit {
    override fun invoke(continuation: CancellableContinuation<LatteResult<Boolean>>) {
        activity.binding.playerView.screenshotThumbnail { bitmap ->
            bitmap ?: run {
                continuation.resume(LatteResult.Success(false))
                return@screenshotThumbnail
            }
            val path = activity.createThumbnailPath(activity.deviceId!!)
            LogUtils.e("save Thumbnail path:: $path")
            // The final true asks ImageUtils.save to recycle the bitmap after writing. On failure,
            // the previously stored path stays unchanged.
            if (!ImageUtils.save(bitmap, File(path), Bitmap.CompressFormat.JPEG, true)) {
                continuation.resume(LatteResult.Success(false))
                return@screenshotThumbnail
            }
            // The path is recorded only after the file write succeeds.
            AccountPreference.saveThumbnailPath(activity.deviceId!!, path)
            continuation.resume(LatteResult.Success(true))
        }
    }
}
