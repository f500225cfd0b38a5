/*
 * Bottom sheet that lists preset points in a three-column grid above a pan pad with its zoom
 * hidden, and turns taps into callbacks. A point goes to onSend, the add tile goes to onAdd with a
 * free slot number, and the btn_more child goes to onMore. The adapter's currentModel and
 * selectedIndex hold the delete-mode state, which submit, the item click handler and toggleDelete
 * all read and reset. Setters are meant to be chained before showing. createImplView hands
 * onClickEvent and onPositionChange to PanZoomBar only once, when the view is built, so changing
 * them later does not reach it.
 */
package com.braradex.app.device.popup

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.util.Consumer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.braradex.app.device.R
import com.braradex.app.device.domain.model.PSPoint
import com.braradex.app.device.view.PanZoomBar
import com.braradex.core.ui.view.pan.PanView
import com.lxj.xpopup.core.BottomPopupView

/**
 * The PTZ tab's preset panel: the preset points with an add tile while slots are free, a delete
 * mode (tap a point, then delete), and the pan pad. A tap on a point turns the camera to it.
 */
class CustomPresetPointPopupV2(context: Context) : BottomPopupView(context) {
    private val adapter = PspItemAdapter()
    private var innerMaxHeight = 0
    /**
     * Number of preset slots, numbered 1..maxIndex; submit shows the add tile only while fewer
     * points than this are listed.
     */
    private var maxIndex = 6
    /**
     * The last list given to submit, without the add tile; firstFreeIndex looks in it for unused
     * slot numbers.
     */
    private var points: List<PSPoint> = emptyList()
    private var onClickEvent: Consumer<Int>? = null
    private var onPositionChange: PanView.OnPositionChangeListener? = null
    private var onMore: ((PSPoint) -> Unit)? = null
    private var onSend: ((PSPoint) -> Unit)? = null
    private var onDelete: ((PSPoint) -> Unit)? = null
    private var onAdd: ((Int) -> Unit)? = null
    /**
     * Set when the view is built; until then submit and toggleDelete skip the label change.
     */
    private var deleteButton: AppCompatTextView? = null

    fun setInnerMaxHeight(height: Int) = apply { innerMaxHeight = height }
    fun setOnClickEventListener(listener: Consumer<Int>) = apply { onClickEvent = listener }
    fun setOnPositionChange(listener: PanView.OnPositionChangeListener) = apply { onPositionChange = listener }
    fun setOnMoreClickListener(listener: (PSPoint) -> Unit) = apply { onMore = listener }
    fun setOnSendPresetPoint(listener: (PSPoint) -> Unit) = apply { onSend = listener }
    fun setOnSendDeletePoint(listener: (PSPoint) -> Unit) = apply { onDelete = listener }
    fun setOnAddPresetPoint(listener: (Int) -> Unit) = apply { onAdd = listener }
    fun setMaxIndex(max: Int) = apply { maxIndex = max }
    fun setSupportWatchPos(support: Boolean) = apply { adapter.isSupportWatchPos = support }
    fun setWatchPoint(point: Int) = apply { adapter.watchPoint = point }
    fun getWatchPoint(): Int = adapter.watchPoint

    /** Shows [list] (the device's points), leaving delete mode; an add tile follows while slots are free. */
    fun submit(list: List<PSPoint>): CustomPresetPointPopupV2 {
        points = list
        adapter.currentModel = PspItemAdapter.NONE
        adapter.selectedIndex = -1
        // With maxIndex 6 and four points the grid gets five tiles, the last being the add tile;
        // six points give no add tile.
        adapter.submitList(if (list.size < maxIndex) list + PSPoint(isAddEntity = true) else list)
        deleteButton?.setText(R.string.action_delete)
        return this
    }

    /**
     * Zero, the default, keeps the base class's height.
     */
    override fun getMaxHeight() = if (innerMaxHeight > 0) innerMaxHeight else super.getMaxHeight()

    override fun createImplView(parent: ViewGroup) = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(0xFFFFFFFF.toInt())
        val pad = SizeUtils.dp2px(12f)
        addView(LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            setPadding(pad, pad, pad, pad)
            addView(AppCompatTextView(context).apply { setText(R.string.psp_popup_title); textSize = 16f },
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(AppCompatTextView(context).apply {
                deleteButton = this
                setText(R.string.action_delete)
                setPadding(pad, 0, pad, 0)
                setOnClickListener { toggleDelete() }
            })
            addView(AppCompatTextView(context).apply { setText(R.string.action_cancel); setOnClickListener { dismiss() } })
        })
        addView(RecyclerView(context).apply {
            layoutManager = GridLayoutManager(context, 3)
            adapter = this@CustomPresetPointPopupV2.adapter
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        addView(PanZoomBar(context).apply {
            setOnClickEventListener(onClickEvent)
            setOnPositionChange(onPositionChange)
            setZoomVisible(false)
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // In delete mode a tap only picks the point and ignores the add tile; otherwise the add
        // tile asks for a slot and any other tile sends its point.
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position) ?: return@setOnItemClickListener
            when {
                adapter.currentModel == PspItemAdapter.DELETE -> if (!item.isAddEntity) adapter.selectedIndex = position
                // When every slot from 1 to maxIndex is in use, firstFreeIndex is null and onAdd
                // is not called.
                item.isAddEntity -> firstFreeIndex()?.let { onAdd?.invoke(it) }
                else -> onSend?.invoke(item)
            }
        }
        adapter.addOnItemChildClickListener(R.id.btn_more) { _, _, position -> adapter.getItem(position)?.let { onMore?.invoke(it) } }
    }

    /** In delete mode the button deletes the picked point; otherwise it enters delete mode. */
    private fun toggleDelete() {
        if (adapter.currentModel == PspItemAdapter.DELETE) {
            // On the second press the picked point, if any, goes to onDelete; the mode and
            // selection are then cleared whether or not anything was deleted.
            adapter.getItem(adapter.selectedIndex)?.takeIf { !it.isAddEntity }?.let { onDelete?.invoke(it) }
            adapter.currentModel = PspItemAdapter.NONE
            adapter.selectedIndex = -1
            deleteButton?.setText(R.string.action_delete)
        } else {
            adapter.currentModel = PspItemAdapter.DELETE
            deleteButton?.setText(R.string.confirm)
        }
    }

    /**
     * Lowest slot number no point uses: with maxIndex 6 and points at 1, 2 and 4 it gives 3; with
     * 1 to 6 all used it gives null.
     */
    private fun firstFreeIndex(): Int? = (1..maxIndex).firstOrNull { index -> points.none { it.pspIndex == index } }
}
