/*
 * A Bitmap callback that saves a captured frame as a JPEG thumbnail and resumes a suspended caller
 * with the saved path. The path is built from the current time in milliseconds, so the name
 * differs for captures made in different milliseconds.
 */
package com.braradex.app.device.activity.play

import android.graphics.Bitmap

import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.braradex.core.common.ktx.createThumbnailPath
import com.braradex.core.data.result.LatteResult

import java.io.File

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

private class ThumbnailPathCallback(
    private val activity: CameraPlayActivity,
    private val continuation: CancellableContinuation<LatteResult<String>>
) : (Bitmap?) -> Unit {

    override fun invoke(bitmap: Bitmap?) {
        // A null bitmap resumes with Error code -99 and returns early, so the continuation is
        // resumed exactly once.
        if (bitmap == null) {
            continuation.resume(
                LatteResult.Error(
                    code = -99,
                    message = "image error"
                )
            )
            return
        }
        val thumbnailPath = activity.createThumbnailPath(System.currentTimeMillis().toString())
        LogUtils.e(activity.tag, "save Thumbnail path:: $thumbnailPath")
        // The true argument tells ImageUtils to recycle the bitmap after saving, so the bitmap
        // must not be used after this call.
        ImageUtils.save(bitmap, File(thumbnailPath), Bitmap.CompressFormat.JPEG, true)
        continuation.resume(
            LatteResult.Success(
                data = thumbnailPath
            )
        )
    }

}
