/*
 * Lays out minus and plus scale buttons in a centred horizontal row and reports presses to
 * onClickEventListener as ClickEvent integers. Each button's touch listener hands the event to its
 * own gesture detector first. It handles UP or CANCEL itself only when the detector leaves the
 * event unconsumed. A tap reports MINUS or ADD, a held press reports LONG_MINUS or LONG_ADD when
 * it starts, and an unconsumed release or cancel reports STOP.
 */
package com.braradex.app.device.view

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.LinearLayout
import androidx.core.util.Consumer
import androidx.core.view.GestureDetectorCompat
import com.braradex.app.device.databinding.LayoutZoomToolsContentBinding
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

class ZoomToolsView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    styleAttr: Int = 0
) : LinearLayout(context, attributeSet, styleAttr) {

    /**
     * Inflation happens on first access, inside initListener during init.
     */
    private val contentBinding by lazy { LayoutZoomToolsContentBinding.inflate(LayoutInflater.from(context), this, true) }

    /**
     * Public, so callers assign it directly; while it is null, events are dropped but the selected
     * state still changes.
     */
    var onClickEventListener: Consumer<Int>? = null

    /**
     * Holds the same five values as PanZoomBar.ClickEvent but is a separate type; source retention
     * keeps it out of runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.CLASS, AnnotationTarget.TYPE, AnnotationTarget.VALUE_PARAMETER)
    annotation class ClickEvent {
        companion object {
            const val STOP = 0
            const val ADD = 1
            const val MINUS = 2
            const val LONG_ADD = 3
            const val LONG_MINUS = 4
        }
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        // The listener lambdas read the detectors only at touch time; the detectors are declared
        // after this block and are still unset while it runs.
        initListener()
    }

    private val _minusGestureDetector: GestureDetectorCompat = GestureDetectorCompat(context, object: GestureDetector.SimpleOnGestureListener() {
        // Returning true makes ACTION_DOWN consumed, so the button keeps receiving the rest of the
        // sequence.
        override fun onDown(e: MotionEvent): Boolean {
            contentBinding.btnScaleMinus.isSelected = true
            return true
        }

        // Returning true marks the tap's UP as consumed, so the touch listener sends no STOP after
        // MINUS.
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            contentBinding.btnScaleMinus.isSelected = false
            onClickEventListener?.accept(ClickEvent.MINUS)
            return true
        }

        // No flag is kept here; STOP comes from the release, which the detector leaves unconsumed
        // after a long press.
        override fun onLongPress(e: MotionEvent) {
            super.onLongPress(e)
            onClickEventListener?.accept(ClickEvent.LONG_MINUS)
            contentBinding.btnScaleMinus.isSelected = true
        }
    })

    private val _addGestureDetector: GestureDetectorCompat = GestureDetectorCompat(context, object: GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            contentBinding.btnScaleAdd.isSelected = true
            return true
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            contentBinding.btnScaleAdd.isSelected = false
            onClickEventListener?.accept(ClickEvent.ADD)
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            super.onLongPress(e)
            onClickEventListener?.accept(ClickEvent.LONG_ADD)
            contentBinding.btnScaleAdd.isSelected = true
        }
    })

    private fun initListener() {
        contentBinding.btnScaleMinus.setOnTouchListener { v, event ->
            var consume = _minusGestureDetector.onTouchEvent(event)
            // Only UP and CANCEL are handled here; MOVE events the detector does not consume fall
            // through, and the listener returns false for them.
            if (!consume) {
                when (event.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_UP -> {
                        consume = true
                        contentBinding.btnScaleMinus.isSelected = false
                        onClickEventListener?.accept(ClickEvent.STOP)
                    }
                    // Clears the selection and sends STOP.
                    MotionEvent.ACTION_CANCEL -> {
                        consume = true
                        contentBinding.btnScaleMinus.isSelected = false
                        onClickEventListener?.accept(ClickEvent.STOP)
                    }
                }
            }
            consume
        }

        // Mirrors the minus listener, bound to the add detector and btnScaleAdd.
        contentBinding.btnScaleAdd.setOnTouchListener { v, event ->
            var consume = _addGestureDetector.onTouchEvent(event)
            if (!consume) {
                when (event.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_UP -> {
                        consume = true
                        contentBinding.btnScaleAdd.isSelected = false
                        onClickEventListener?.accept(ClickEvent.STOP)
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        consume = true
                        contentBinding.btnScaleAdd.isSelected = false
                        onClickEventListener?.accept(ClickEvent.STOP)
                    }
                }
            }
            consume
        }
    }

}
