/*
 * Shows one preset point's title and a checkbox that makes it the watch point. setPoint stores
 * this point's number and the current watch point, and the box starts checked when they match. Any
 * change closes the sheet and reports the new watch point to the listener.
 */
package com.braradex.app.device.popup

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import com.blankj.utilcode.util.SizeUtils
import com.braradex.app.device.R
import com.lxj.xpopup.core.BottomPopupView

/** One preset point's settings: whether the camera returns to it when idle (the watch point). */
class CustomPresetPointPopup(context: Context) : BottomPopupView(context) {
    private var title = ""
    /**
     * -1 stands for no point. If setPoint is never called, point and watchPoint are both -1, so
     * the box starts checked.
     */
    private var point = -1
    private var watchPoint = -1
    private var canDelete = true
    private var onWatchPointChange: ((Int) -> Unit)? = null

    fun setCanDelete(canDelete: Boolean) = apply { this.canDelete = canDelete }
    fun setOnWatchPointChange(listener: (Int) -> Unit) = apply { onWatchPointChange = listener }
    fun setTitle(title: String) = apply { this.title = title }
    fun setPoint(point: Int, watchPoint: Int) = apply {
        this.point = point
        this.watchPoint = watchPoint
    }

    override fun createImplView(parent: ViewGroup) = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(0xFFFFFFFF.toInt())
        val pad = SizeUtils.dp2px(16f)
        setPadding(pad, pad, pad, pad)
        addView(AppCompatTextView(context).apply { text = title; textSize = 16f })
        addView(AppCompatCheckBox(context).apply {
            setText(R.string.set_to_watch_point)
            // The checked state is set before the listener is attached, so building the view
            // reports nothing.
            isChecked = point == watchPoint
            // Checking makes this point the watch point; unchecking clears it (-1).
            setOnCheckedChangeListener { _, checked ->
                dismiss()
                onWatchPointChange?.invoke(if (checked) point else -1)
            }
        })
    }
}
