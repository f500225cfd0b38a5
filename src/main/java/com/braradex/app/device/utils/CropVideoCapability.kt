/*
 * Turns a video frame into a side-by-side image and splits such an image back into two halves.
 * process copies the leftmost and rightmost 60% of the frame, places them next to each other, and
 * paints a white vertical band down the centre. getCropBitmaps cuts an image into the parts on
 * either side of a band of the same width. process draws a band only after init has set its pixel
 * width; getCropBitmaps computes that width itself.
 */
package com.braradex.app.device.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.blankj.utilcode.util.LogUtils
import com.brirolin.base.toolkit.GlobalApplicationContext
import com.brirolin.core.ability.VideoCapability

/**
 * 视频截帧裁剪
 */
class CropVideoCapability : VideoCapability() {
    // 宽按比例截取
    private var CROP_RATIO: Float = 0.60f      // 60%
    /**
     * Width of the centre band in dp, converted to pixels by init and again by getCropBitmaps.
     */
    private var LINE_INTERVAL: Float = 2.5f

    /**
     * Band width in pixels; it stays 0 until init runs, and a zero-width rectangle draws no band.
     */
    private var lineInterval = 0

    override fun name(): String {
        return "crop-video"
    }

    override fun init(context: Context) {
        val ctx = GlobalApplicationContext.application()
        lineInterval = DimenUtil.dp2px(ctx, LINE_INTERVAL)
    }

    override fun process(bitmap: Bitmap?): Bitmap? {
        if (bitmap == null) return null
        LogUtils.d("CropVideoCapability process bitmap:$bitmap")
        // 计算裁剪区域
        val cropWidth = (bitmap.width * CROP_RATIO).toInt()
        val cropHeight = bitmap.height

        // 左边裁剪部分
        val leftBitmap = Bitmap.createBitmap(bitmap, 0, 0, cropWidth, cropHeight)
        // 右边裁剪部分
        val rightBitmap =
            Bitmap.createBitmap(bitmap, bitmap.width - cropWidth, 0, cropWidth, cropHeight)
        // The combined image is twice cropWidth (1200 px for a 1000 px frame) and keeps the source
        // height, because both copies span the full height.
        val combinedWidth = leftBitmap.width + rightBitmap.width
        val combinedHeight = maxOf(leftBitmap.height, rightBitmap.height)
        val combinedBitmap = Bitmap.createBitmap(combinedWidth, combinedHeight, Bitmap.Config.ARGB_8888)
        // 将左右部分合并到一张图片中
        val canvas = Canvas(combinedBitmap)
        canvas.drawBitmap(leftBitmap, 0f, 0f, null)
        canvas.drawBitmap(rightBitmap, leftBitmap.width.toFloat(), 0f, null)

        // 释放旧的Bitmap
        leftBitmap.recycle()
        rightBitmap.recycle()

        // 添加分隔线
        val paint = Paint().apply {
            color = Color.WHITE  // 设置分隔线颜色为白色
            // The paint keeps its default fill style, so the rectangle bounds below set the band
            // width and this stroke width does not.
            strokeWidth = lineInterval.toFloat()  // 设置分隔线宽度
        }
        // The band is centred using integer division: a 1200 px image with an 8 px band gives
        // startX 596 and endX 604, covering pixels from both halves.
        val startX = (combinedWidth - lineInterval) / 2
        val endX = startX + lineInterval
        val startY = 0f
        val endY = combinedHeight.toFloat()
        canvas.drawRect(startX.toFloat(), startY, endX.toFloat(), endY, paint)  // 绘制分隔线

        return combinedBitmap
    }

    override fun destroy() {}

    /**
     * Each half is (width − lineWidth) / 2 wide, on either side of a centred band. Example: 1200
     * px and 8 px give 596 px halves, left from 0 and right from 604; with an odd width the last
     * column is left out.
     */
    fun getCropBitmaps(bitmap: Bitmap): List<Bitmap> {
        val ctx = GlobalApplicationContext.application()
        val lineWidth = DimenUtil.dp2px(ctx, LINE_INTERVAL)
        val halfCropWidth = (bitmap.width - lineWidth) / 2
        val cropTop = 0
        val cropBottom = bitmap.height
        val leftBitmap = Bitmap.createBitmap(bitmap, 0, cropTop, halfCropWidth, cropBottom)
        val rightStartX = leftBitmap.width + lineWidth
        val rightBitmap = Bitmap.createBitmap(bitmap, rightStartX, cropTop, halfCropWidth, cropBottom)
        val bitmaps = arrayOf<Bitmap?>(leftBitmap, rightBitmap)
        return bitmaps.filterNotNull()
    }
}
