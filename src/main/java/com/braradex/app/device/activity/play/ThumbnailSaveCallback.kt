/*
 * A Bitmap callback that saves a frame as this device's thumbnail, records that path in
 * AccountPreference under the deviceId, and resumes the suspended caller with whether a thumbnail
 * was saved.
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

private class ThumbnailSaveCallback(
    private val activity: CameraPlayActivity,
    private val continuation: CancellableContinuation<LatteResult<Boolean>>
) : (Bitmap?) -> Unit {

    override fun invoke(bitmap: Bitmap?) {
        // A missing bitmap is reported as Success(false), not as an error, and nothing is written.
        if (bitmap == null) {
            continuation.resume(
                LatteResult.Success(
                    data = false
                )
            )
            return
        }
        // deviceId must be non-null here. Otherwise !! throws before the continuation is resumed,
        // and the path is not saved.
        val thumbnailPath = activity.createThumbnailPath(activity.deviceId!!)
        LogUtils.d(activity.tag, "save Thumbnail path:: $thumbnailPath")
        ImageUtils.save(bitmap, File(thumbnailPath), Bitmap.CompressFormat.JPEG, true)
        AccountPreference.saveThumbnailPath(
            activity.deviceId!!, thumbnailPath
        )
        continuation.resume(
            LatteResult.Success(
                data = true
            )
        )
    }

}
