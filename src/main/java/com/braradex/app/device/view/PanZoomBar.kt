/*
 * Builds a control that pairs a directional pan pad with two zoom buttons and turns presses on
 * those buttons into integer events for one Consumer. Styled attributes read in init can replace
 * the pad's five bitmaps, size it as a square and swap the button icons. Each button's touch
 * listener feeds every event to its own GestureDetectorCompat, which reports a tap or the start of
 * a long press. An AtomicBoolean per button lets the listener send STOP once when a long press
 * ends. Pan movement goes straight to the inner pan view through setOnPositionChange.
 */
package com.braradex.app.device.view

import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.util.Consumer
import androidx.core.view.GestureDetectorCompat
import com.blankj.utilcode.util.LogUtils
import com.braradex.app.device.R
import com.braradex.app.device.databinding.LayoutPanZoomBarBinding
import com.braradex.core.ui.view.pan.PanView
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

class PanZoomBar @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    styleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, styleAttr) {

    /**
     * Inflated and attached to this layout on first access, which happens in init, so the child
     * views exist before any attribute is applied.
     */
    private val binding by lazy { LayoutPanZoomBarBinding.inflate(LayoutInflater.from(context), this, true) }
    /**
     * Set when a long press on zoomIn starts, and cleared on the next press or by the release that
     * sends STOP.
     */
    private val zoomInLongPress: AtomicBoolean = AtomicBoolean(false)
    private val zoomOutLongPress: AtomicBoolean = AtomicBoolean(false)

    /**
     * Receives one of the ClickEvent values; while it is null, presses only change the buttons'
     * selected state.
     */
    private var onClickEventListener: Consumer<Int>? = null

    fun setOnClickEventListener(listener: Consumer<Int>?) {
        onClickEventListener = listener
    }

    /**
     * Hands the listener to the inner pan view; this class never reads pan positions itself.
     */
    fun setOnPositionChange(value: PanView.OnPositionChangeListener?) {
        binding.pan.setOnPositionChange(value)
    }

    /**
     * Marks Int values that must be one of the companion constants; source retention means it only
     * guides tooling and leaves nothing at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.CLASS, AnnotationTarget.TYPE, AnnotationTarget.VALUE_PARAMETER)
    annotation class ClickEvent {
        /**
         * Values run from zero to four: STOP ends a held press, ADD and MINUS are single taps, and
         * LONG_ADD and LONG_MINUS begin a held press.
         */
        companion object {
            const val STOP = 0
            const val ADD = 1
            const val MINUS = 2
            const val LONG_ADD = 3
            const val LONG_MINUS = 4
        }
    }

    init {
        val typedArray = context.theme.obtainStyledAttributes(attributeSet, R.styleable.PanZoomBar, styleAttr, 0)
        val bg = typedArray.getResourceId(R.styleable.PanZoomBar_pv_bg_drawable, 0)
        val left = typedArray.getResourceId(R.styleable.PanZoomBar_pv_left_drawable, 0)
        val right = typedArray.getResourceId(R.styleable.PanZoomBar_pv_right_drawable, 0)
        val up = typedArray.getResourceId(R.styleable.PanZoomBar_pv_up_drawable, 0)
        val down = typedArray.getResourceId(R.styleable.PanZoomBar_pv_down_drawable, 0)
        // The pad bitmaps are replaced only when all five resources are given; if any one is
        // missing, none are applied.
        if (bg != 0 && left != 0 && right != 0 && up != 0 && down != 0) {
            binding.pan.setBitmap(
                BitmapFactory.decodeResource(typedArray.resources, bg),
                BitmapFactory.decodeResource(typedArray.resources, left),
                BitmapFactory.decodeResource(typedArray.resources, right),
                BitmapFactory.decodeResource(typedArray.resources, up),
                BitmapFactory.decodeResource(typedArray.resources, down)
            )
        }

        // The one size sets both width and height, so the pad is always square; for example, 120dp
        // on a 3x screen gives 360 by 360 pixels.
        if (typedArray.hasValue(R.styleable.PanZoomBar_pv_size)) {
            val pvSize = typedArray.getDimensionPixelSize(R.styleable.PanZoomBar_pv_size, 0)
            LogUtils.d("pv size = $pvSize")
            val layoutParams = binding.pan.layoutParams
            layoutParams.width = pvSize
            layoutParams.height = pvSize
            binding.pan.setLayoutParams(layoutParams)
        }

        if (typedArray.hasValue(R.styleable.PanZoomBar_zoom_in_src)) {
            val resId = typedArray.getResourceId(R.styleable.PanZoomBar_zoom_in_src, 0)
            // A zero id means the attribute held no resource, so the icon from the layout stays.
            if (resId != 0) {
                binding.zoomIn.setImageResource(resId)
            }
        }
        if (typedArray.hasValue(R.styleable.PanZoomBar_zoom_out_src)) {
            val resId = typedArray.getResourceId(R.styleable.PanZoomBar_zoom_out_src, 0)
            if (resId != 0) {
                binding.zoomOut.setImageResource(resId)
            }
        }
        // Recycled before the listeners are attached, since nothing after this point reads
        // attributes.
        typedArray.recycle()
        onTouchListener()
    }

    /**
     * The lambdas look up the gesture detectors only when a touch arrives; the detectors are
     * declared after init and are still unset while init runs this method.
     */
    private fun onTouchListener() {
        // zoomIn is fed to the detector that reports MINUS and LONG_MINUS.
        binding.zoomIn.setOnTouchListener { _, event ->
            _minusGestureDetector.onTouchEvent(event)
            LogUtils.e("zoomIn >> " + event.action)
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_UP -> {
                    binding.zoomIn.setSelected(false)
                    // compareAndSet sends STOP only if a long press was active and clears the flag
                    // in the same step. A plain tap, whose release already produced MINUS,
                    // therefore sends no STOP, and UP and CANCEL cannot both send one.
                    if (zoomInLongPress.compareAndSet(true, false)) {
                        onClickEventListener?.accept(ClickEvent.STOP)
                    }
                }
                MotionEvent.ACTION_CANCEL -> {
                    binding.zoomIn.setSelected(false)
                    if (zoomInLongPress.compareAndSet(true, false)) {
                        onClickEventListener?.accept(ClickEvent.STOP)
                    }
                }
            }
            // Returning true keeps the whole touch sequence on this button, which the detector
            // needs to time a long press and to see the release.
            true
        }
        // zoomOut is fed to the detector that reports ADD and LONG_ADD.
        binding.zoomOut.setOnTouchListener { _, event ->
            _addGestureDetector.onTouchEvent(event)
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_UP -> {
                    binding.zoomOut.setSelected(false)
                    if (zoomOutLongPress.compareAndSet(true, false)) {
                        onClickEventListener?.accept(ClickEvent.STOP)
                    }
                }
                MotionEvent.ACTION_CANCEL -> {
                    binding.zoomOut.setSelected(false)
                    if (zoomOutLongPress.compareAndSet(true, false)) {
                        onClickEventListener?.accept(ClickEvent.STOP)
                    }
                }
            }
            true
        }
    }

    fun setZoomVisible(visible: Boolean) {
        // INVISIBLE keeps the space of both buttons, so hiding them does not shift the pan pad.
        binding.zoomIn.visibility = if (!visible) View.INVISIBLE else View.VISIBLE
        binding.zoomOut.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    /**
     * onDown clears the long-press flag, so a stale true left by an earlier press cannot trigger a
     * STOP.
     */
    private val _minusGestureDetector: GestureDetectorCompat = GestureDetectorCompat(context, object: GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            zoomInLongPress.set(false)
            binding.zoomIn.setSelected(true)
            return true
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            binding.zoomIn.setSelected(false)
            onClickEventListener?.accept(ClickEvent.MINUS)
            return true
        }

        // Runs once the press is held past the platform long-press delay; the flag is set so the
        // later release knows to send STOP.
        override fun onLongPress(e: MotionEvent) {
            super.onLongPress(e)
            zoomInLongPress.set(true)
            onClickEventListener?.accept(ClickEvent.LONG_MINUS)
            binding.zoomIn.setSelected(true)
        }
    })

    /**
     * Follows the same flow as the detector above, bound to zoomOut, its own flag and the ADD
     * events.
     */
    private val _addGestureDetector: GestureDetectorCompat = GestureDetectorCompat(context, object: GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            zoomOutLongPress.set(false)
            binding.zoomOut.setSelected(true)
            return true
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            binding.zoomOut.setSelected(false)
            onClickEventListener?.accept(ClickEvent.ADD)
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            super.onLongPress(e)
            zoomOutLongPress.set(true)
            onClickEventListener?.accept(ClickEvent.LONG_ADD)
            binding.zoomOut.setSelected(true)
        }
    })
}
