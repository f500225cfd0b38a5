/*
 * On ACTION_DOWN, positionAt turns the touch into a position code, which is stored in pressed.
 * onDraw reads pressed to highlight the arrow or the centre, and the long-press runnable reads it
 * to report. The runnable is posted on down and removed on up or cancel, and longPressed tells
 * onClickUp which of the two ended the touch. The bitmap list is indexed by the same codes, so
 * onDraw draws a position's image at its own arrow slot.
 */
package com.braradex.core.ui.view.pan

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.braradex.core.common.R
import kotlin.math.abs
import kotlin.math.hypot
import kotlin.math.min

/**
 * A round pan pad drawn in code (or from the bitmaps given to [setBitmap]). A touch picks a
 * position: 1 left, 2 up, 3 right, 4 down, 5 the centre. Holding it past the long-press timeout
 * reports onLongPress; lifting reports onClickUp(position, isLongPress). Moves report the finger
 * as x, y from -1 to 1 around the centre.
 */
class PanView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    /**
     * Every method has an empty body, so an implementer overrides only the events it needs.
     */
    interface OnPositionChangeListener {
        fun onLongPress(position: Int) {}
        fun onClickUp(position: Int, isLongPress: Boolean) {}
        fun onPositionChange(x: Float, y: Float) {}
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val arrow = Path()
    private val dst = RectF()
    private var listener: OnPositionChangeListener? = null
    /**
     * The index equals the position code, so entry 0 is the background and entries 1..4 are the
     * arrows.
     */
    private var bitmaps: List<Bitmap?> = emptyList() // bg, left, up, right, down
    private var resetText: String = ""
    private var resetTextColor = Color.DKGRAY
    /**
     * 12sp in pixels, used unless pv_reset_text_size is set.
     */
    private var resetTextSize = 12 * resources.displayMetrics.scaledDensity
    /**
     * 0 means no touch is active.
     */
    private var pressed = 0
    private var longPressed = false
    /**
     * Runs on the UI thread once the timeout passes. The flag is set before the report, so the
     * later onClickUp receives true.
     */
    private val longPress = Runnable {
        longPressed = true
        listener?.onLongPress(pressed)
    }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.PanView)
        resetText = a.getString(R.styleable.PanView_pv_reset_text).orEmpty()
        resetTextColor = a.getColor(R.styleable.PanView_pv_reset_text_color, resetTextColor)
        resetTextSize = a.getDimension(R.styleable.PanView_pv_reset_text_size, resetTextSize)
        a.recycle()
    }

    fun setOnPositionChange(listener: OnPositionChangeListener?) {
        this.listener = listener
    }

    fun setBitmap(bg: Bitmap?, left: Bitmap?, right: Bitmap?, up: Bitmap?, down: Bitmap?) {
        // The parameters arrive as left, right, up, down and are put into code order 1 left, 2 up,
        // 3 right, 4 down. A null entry falls back to the drawn shape.
        bitmaps = listOf(bg, left, up, right, down)
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Asks for 160dp square; exact or at-most specs can change it.
        val size = (160 * resources.displayMetrics.density).toInt()
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec))
    }

    /**
     * The largest circle that fits, so a non-square view still shows a round pad.
     */
    private val radius get() = min(width, height) / 2f

    /** 1 left, 2 up, 3 right, 4 down, 5 centre; 0 outside the pad. */
    private fun positionAt(x: Float, y: Float): Int {
        val dx = x - width / 2f
        val dy = y - height / 2f
        // For a 200x200 view (r 100), a touch at (40,110) gives dx -60, dy 10 and d of about 60.8.
        // That is inside the pad and beyond the centre zone of 33.3, and |dx| >= |dy| with dx < 0,
        // so the result is 1, left. Exact diagonals go to left or right.
        val d = hypot(dx, dy)
        return when {
            d > radius -> 0
            d < radius / 3f -> 5
            abs(dx) >= abs(dy) -> if (dx < 0) 1 else 3
            else -> if (dy < 0) 2 else 4
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val r = radius
        // A view with no size takes no touches.
        if (r <= 0f) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                pressed = positionAt(event.x, event.y)
                // Refusing ACTION_DOWN means this view gets no more events for the gesture, so no
                // move, long press or up is reported for it.
                if (pressed == 0) return false
                longPressed = false
                // Uses the system long-press timeout.
                postDelayed(longPress, ViewConfiguration.getLongPressTimeout().toLong())
                invalidate()
            }
            // The value is reported on every move, even outside the circle, and pressed does not
            // change while moving. With r 100 and the centre at 100, x = 250 gives 1.5, clamped to
            // 1.
            MotionEvent.ACTION_MOVE -> listener?.onPositionChange(
                ((event.x - width / 2f) / r).coerceIn(-1f, 1f), ((event.y - height / 2f) / r).coerceIn(-1f, 1f)
            )
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Removed first so the long press cannot fire after release.
                removeCallbacks(longPress)
                // Saved before pressed is cleared, because onClickUp must get the touched
                // position.
                val position = pressed
                pressed = 0
                invalidate()
                // A cancelled tap does nothing; a cancelled long press still ends the move.
                if (event.actionMasked == MotionEvent.ACTION_UP || longPressed) listener?.onClickUp(position, longPressed)
                if (event.actionMasked == MotionEvent.ACTION_UP) performClick()
            }
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()

    override fun onDraw(canvas: Canvas) {
        val r = radius
        if (r <= 0f) return
        val cx = width / 2f
        val cy = height / 2f
        val bg = bitmaps.getOrNull(0)
        if (bg != null) {
            // The background is scaled into the circle's bounding square; the null source rect
            // takes the whole bitmap.
            dst.set(cx - r, cy - r, cx + r, cy + r)
            canvas.drawBitmap(bg, null, dst, null)
        } else {
            paint.color = 0xCCF2F2F2.toInt()
            canvas.drawCircle(cx, cy, r, paint)
        }
        // Positions 1..4 sit at these angles: left, up, right, down.
        for (position in 1..4) {
            // Unit direction for each code, with y growing downward.
            val (ux, uy) = when (position) { 1 -> -1f to 0f; 2 -> 0f to -1f; 3 -> 1f to 0f; else -> 0f to 1f }
            // Arrows sit at 70% of the radius, and s is half an arrow's size, 14% of the radius.
            val ax = cx + ux * r * 0.7f
            val ay = cy + uy * r * 0.7f
            val s = r * 0.14f
            val image = bitmaps.getOrNull(position)
            if (image != null) {
                dst.set(ax - s, ay - s, ax + s, ay + s)
                canvas.drawBitmap(image, null, dst, null)
            } else {
                arrow.reset()
                // The tip is s ahead along the direction, and the base corners are s back and s to
                // each side. For left, the tip is (ax - s, ay) and the base runs from (ax + s, ay
                // + s) to (ax + s, ay - s).
                arrow.moveTo(ax + ux * s, ay + uy * s)
                arrow.lineTo(ax - ux * s - uy * s, ay - uy * s - ux * s)
                arrow.lineTo(ax - ux * s + uy * s, ay - uy * s + ux * s)
                arrow.close()
                // Only drawn arrows change colour when pressed; bitmap arrows look the same.
                paint.color = if (pressed == position) 0xFF1E88E5.toInt() else Color.DKGRAY
                canvas.drawPath(arrow, paint)
            }
        }
        // The centre disc is drawn last, over the pad. Its r / 3 size matches the centre zone in
        // positionAt.
        paint.color = if (pressed == 5) 0xFFBBDEFB.toInt() else Color.WHITE
        canvas.drawCircle(cx, cy, r / 3f, paint)
        if (resetText.isNotEmpty()) {
            paint.color = resetTextColor
            paint.textSize = resetTextSize
            paint.textAlign = Paint.Align.CENTER
            // Shifting the baseline by minus half of descent + ascent centres the text vertically
            // on cy.
            canvas.drawText(resetText, cx, cy - (paint.descent() + paint.ascent()) / 2f, paint)
        }
    }
}
