/*
 * Upscales a bitmap so its total pixel count reaches about eight million and leaves larger images
 * untouched; one call does the whole job and no state is kept.
 */
package com.example

import android.graphics.Bitmap
import android.graphics.Matrix
import android.util.Log
import kotlin.math.sqrt

/**
 * @Description:图片超分
 */
object ImageSuperResolution {
    fun resizeBitmap(originalBitmap: Bitmap):Bitmap{
        val originalWidth = originalBitmap.width
        val originalHeight = originalBitmap.height
        // 原始图片的像素数
        val originalPixels = originalWidth * originalHeight
        Log.d("ImageSuperResolution","resizeBitmap originalPixels 原始图片像素数: $originalPixels")

        val targetPixels = 8000000 // 800万像素

        // Images at or above the target come back as the same instance, so callers do not always
        // get a fresh bitmap.
        if (originalPixels >= targetPixels) {
            // 如果已经大于等于800万像素，直接返回原始图片
            return originalBitmap
        }

        // 计算缩放比例
        val scaleFactor = sqrt(targetPixels.toDouble() / originalPixels.toDouble()).toFloat()

        // 创建变换矩阵
        val matrix = Matrix()
        // Scaling both axes by the square root of the area ratio keeps the aspect ratio and
        // multiplies the area by that ratio: 2000x1000 has 2,000,000 pixels, ratio 4, factor 2,
        // giving 4000x2000 = 8,000,000.
        matrix.postScale(scaleFactor, scaleFactor)

        // 创建新的Bitmap对象
        val bitmapResult = Bitmap.createBitmap(originalBitmap, 0, 0, originalWidth, originalHeight, matrix, true)

        Log.d("ImageSuperResolution","resizeBitmap bitmapResult: $bitmapResult")
        return bitmapResult
    }
}
