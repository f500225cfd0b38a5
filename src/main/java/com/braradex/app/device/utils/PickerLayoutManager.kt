/*
 * Turns a vertical RecyclerView into a wheel-style picker. Row height is sampled from the first
 * child, the list height is limited to maxItem rows, and a LinearSnapHelper settles scrolling on
 * one row. Measuring stores itemHeight and the list height, and padding derived from them puts the
 * snap center on a fixed row. The scaling pass reads the same innerPaddingTop, so the highlighted
 * child matches the snapped one. When scrolling stops, the snapped adapter position is reported
 * once per change to the listener set through Builder.
 */
package com.braradex.app.device.utils

import android.content.Context
import android.view.MotionEvent
import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class PickerLayoutManager private constructor(
    context: Context,
    private val maxItem: Int,
    private val scale: Float,
    private val alpha: Boolean,
    private val adapter: PickerAdapter<*>
) :
    LinearLayoutManager(context, VERTICAL, false) {

    /**
     * Set while attached and cleared on detach. Measuring and the padding helpers skip their work
     * while it is null.
     */
    private var recyclerView: RecyclerView? = null
    private var recyclerViewHeight = 0
    private var innerPaddingTop = 0
    private var itemHeight = 0
    private var linearSnapHelper = LinearSnapHelper()

    /**
     * Changing this re-pads the RecyclerView at once using the last measured heights. Before the
     * first measure both heights are 0, so the padding is 0 as well.
     */
    var canSelected = true
        set(value) {
            field = value
            if (value) measuredActivePadding() else measuredNormalPadding()
        }

    override fun onAttachedToWindow(view: RecyclerView?) {
        super.onAttachedToWindow(view)
        recyclerView = view
        view?.apply {
            clipToPadding = false
            linearSnapHelper.attachToRecyclerView(recyclerView);
            // Returning false leaves the event to the RecyclerView, and any new press re-enables
            // selection.
            setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    this@PickerLayoutManager.canSelected = true
                }
                false
            }
            // When attached, the RecyclerView always gets this manager's own adapter, replacing
            // any adapter set on it before.
            adapter = this@PickerLayoutManager.adapter
        }
    }

    override fun onDetachedFromWindow(view: RecyclerView?, recycler: RecyclerView.Recycler?) {
        super.onDetachedFromWindow(view, recycler)
        recyclerView = null
    }

    override fun isAttachedToWindow(): Boolean {
        return super.isAttachedToWindow()
    }

    override fun onMeasure(
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State,
        widthSpec: Int,
        heightSpec: Int
    ) {
        // Without an attached view or any items there is no row to sample, so default measuring is
        // used.
        if (recyclerView == null || adapter.items.isEmpty()) {
            super.onMeasure(recycler, state, widthSpec, heightSpec)
            return
        }

        val width: Int = chooseSize(
            widthSpec,
            paddingLeft + paddingRight,
            ViewCompat.getMinimumWidth(recyclerView!!)
        )
        var height: Int = chooseSize(
            heightSpec,
            paddingTop + paddingBottom,
            ViewCompat.getMinimumHeight(recyclerView!!)
        )

        if (state.itemCount != 0 && maxItem != 0) {
            // Row height is taken from position 0 only, so every row is assumed to be as tall as
            // the first.
            val itemSample = recycler.getViewForPosition(0)
            measureChildWithMargins(itemSample, 0, 0)
            itemHeight = itemSample.measuredHeight
            // Example: a 40 px row with maxItem 3 asks for 120 px, still subject to the height
            // spec's mode and size.
            height = chooseSize(
                heightSpec,
                itemHeight * maxItem,
                ViewCompat.getMinimumHeight(recyclerView!!)
            )
            recyclerViewHeight = height

            if (canSelected) measuredActivePadding() else measuredNormalPadding()
        }

        setMeasuredDimension(width, height)
    }

    private fun measuredActivePadding() {
        recyclerView?.let {
            // Example: a 40 px row in a 120 px list gives top padding 20 and bottom padding 60.
            // The snap helper centers on the 40 px left between the paddings, at y 40, which is
            // the same center scaleVerticalChildView computes.
            innerPaddingTop = itemHeight / 2
            val innerPaddingBottom: Int = recyclerViewHeight - itemHeight - innerPaddingTop
            ViewCompat.setPaddingRelative(
                it,
                0,
                innerPaddingTop,
                0,
                innerPaddingBottom
            )
        }
    }

    private fun measuredNormalPadding() {
        recyclerView?.let {
            innerPaddingTop = 0
            // With top padding 0 and bottom padding of the list height minus one row, the snap
            // center is the middle of the top row: y 20 for a 40 px row in a 120 px list.
            ViewCompat.setPaddingRelative(it, 0, 0, 0, recyclerViewHeight - itemHeight)
        }
    }

    interface OnPickerListener {
        fun onPicked(recyclerView: RecyclerView, position: Int)
    }

    private var listener: OnPickerListener? = null
    private var selectedPosition: Int = -1

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)

        // Only the final resting position is reported, not intermediate drag or settle states.
        if (state != RecyclerView.SCROLL_STATE_IDLE) return
        if (recyclerView == null || listener == null) return

        val pickedPosition: Int = pickedPosition

        // selectedPosition starts at -1, so the first idle state always reports. Later idle states
        // report only on change, and nothing is reported while canSelected is false.
        if (canSelected && selectedPosition != pickedPosition) {
            selectedPosition = pickedPosition
            listener?.onPicked(recyclerView!!, pickedPosition)
        }
    }

    val pickedPosition: Int
        get() {
            val centerView: View? = linearSnapHelper.findSnapView(this)
            // When there is no view to snap to, for example with no children, position 0 is
            // returned.
            return if (centerView == null) 0 else getPosition(centerView)
        }


    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        super.onLayoutChildren(recycler, state)
        scaleVerticalChildView()
    }

    override fun scrollVerticallyBy(
        dy: Int,
        recycler: RecyclerView.Recycler?,
        state: RecyclerView.State?
    ): Int {
        scaleVerticalChildView()
        return super.scrollVerticallyBy(dy, recycler, state)
    }

    private fun scaleVerticalChildView() {
        val center: Float = innerPaddingTop + itemHeight / 2f
        for (i in 0 until childCount) {
            val childView: View? = getChildAt(i)
            if (childView != null) {
                val position: Int = recyclerView!!.getChildAdapterPosition(childView)
                val childCenter = (getDecoratedTop(childView) + getDecoratedBottom(childView)) / 2f
                if (canSelected) {
                    val item = adapter.getItem(position)
                    if (item != null && item.itemType == 0) {
                        // A child counts as centered when its center lies within 20% of a row from
                        // the center line, for example 8 px for a 40 px row.
                        val isCenter =
                            abs(center - childCenter) < itemHeight * 0.2
                        val scale = if (isCenter) 1f else scale
                        childView.scaleX = scale
                        childView.scaleY = scale
                        // Non-centered rows are shifted right by 10% of their width. The alpha
                        // below reuses the scale value, so with the default 0.9 those rows are
                        // also 90% opaque.
                        childView.x = childView.measuredWidth * if (isCenter) 0f else 0.1f
                        if (alpha) {
                            childView.alpha = scale
                        }
                        continue
                    }
                }
                // Reached when selection is off or the item type is not 0. Such rows always get
                // the reduced scale, offset and alpha.
                childView.scaleX = scale
                childView.scaleY = scale
                childView.x = childView.measuredWidth * 0.1f
                if (alpha) {
                    childView.alpha = scale
                }
            }
        }
    }

    class Builder(private val context: Context, private val adapter: PickerAdapter<*>) {

        /**
         * Defaults are three visible rows, a 90% scale for non-centered rows, and alpha fading on.
         */
        private var maxItem: Int = 3
        private var scale: Float = 0.9f
        private var alpha: Boolean = true

        private var listener: OnPickerListener? = null

        fun setMaxItem(maxItem: Int): Builder {
            this.maxItem = maxItem
            return this
        }

        fun setScale(scale: Float): Builder {
            this.scale = scale
            return this
        }

        fun setAlpha(alpha: Boolean): Builder {
            this.alpha = alpha
            return this
        }

        fun setOnPickerListener(listener: OnPickerListener): Builder {
            this.listener = listener
            return this
        }

        fun build(): PickerLayoutManager {
            val layoutManager = PickerLayoutManager(context, maxItem, scale, alpha, adapter)
            // The listener is not a constructor parameter, so it is set on the built instance.
            layoutManager.listener = listener
            return layoutManager
        }
    }
}
