/*
 * Every touch goes to a scale detector and a gesture detector. Both update the shared scale and
 * offsets and call apply, which clamps the offsets and sets the texture transform. Pinches change
 * the zoom, drags pan only while zoomed in, and restore returns to 1x with no offset.
 */
package com.braradex.core.ui.widget.videoplayer.textureview

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.TextureView

/**
 * Video surface that zooms with two fingers (1x to 4x), pans while zoomed and reports single
 * taps.
 */
class ZoomableTextureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : TextureView(context, attrs, defStyleAttr) {
    private val minScale = 1f
    private val maxScale = 4f
    private var scale = 1f
    /**
     * These are offsets in pixels added after scaling; apply keeps them at or below zero.
     */
    private var dx = 0f
    private var dy = 0f
    private var onSingleTap: (() -> Unit)? = null

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Example: scale 3.5 with a factor of 1.5 gives 5.25, which is clamped to 4.
            scale = (scale * detector.scaleFactor).coerceIn(minScale, maxScale)
            apply()
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            onSingleTap?.invoke()
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // At 1x the scroll is not consumed.
            if (scale <= minScale) return false
            // distanceX is the previous minus the current position, so a drag to the right makes
            // it negative and raises dx.
            dx -= distanceX
            dy -= distanceY
            apply()
            return true
        }
    })

    fun setOnSingleTipClickListener(listener: () -> Unit): ZoomableTextureView {
        onSingleTap = listener
        return this
    }

    /** Back to the whole picture. */
    fun restore() {
        scale = minScale
        dx = 0f
        dy = 0f
        apply()
    }

    /** Keeps the zoomed picture covering the view, so panning stops at its edges. */
    private fun apply() {
        // The scale pivots on the top-left corner. Example: width 1000 at scale 2 allows dx from
        // -1000 to 0.
        val maxDx = width * (scale - 1)
        val maxDy = height * (scale - 1)
        dx = dx.coerceIn(-maxDx, 0f)
        dy = dy.coerceIn(-maxDy, 0f)
        setTransform(Matrix().apply { setScale(scale, scale); postTranslate(dx, dy) })
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        // Returning true keeps the rest of each gesture coming to this view.
        return true
    }
}
