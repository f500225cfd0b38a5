/*
 * Shows a bottom sheet built in code. The builder-style setters store a title, the choices and a
 * click listener, and createImplView reads them when the sheet builds its content. Set them before
 * showing: later calls change the fields but not views that are already built.
 */
package com.braradex.app.device.popup

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SizeUtils
import com.lxj.xpopup.core.BottomPopupView

/** One choice of [CommonActionBottom]: a string resource, in [color] when given. */
data class CommonActionItem(val label: Int, val color: Int = 0)

/** A bottom sheet with a title and a column of choices; a tap reports the choice and closes it. */
class CommonActionBottom(context: Context) : BottomPopupView(context) {
    private var title = ""
    private var items: List<CommonActionItem> = emptyList()
    private var onItemClick: ((CommonActionItem) -> Unit)? = null

    fun setTitle(title: String): CommonActionBottom = apply { this.title = title }

    fun submit(items: List<CommonActionItem>): CommonActionBottom = apply { this.items = items }

    /**
     * The listener is optional; without one, a tap only closes the sheet.
     */
    fun setOnItemClickListener(listener: (CommonActionItem) -> Unit): CommonActionBottom = apply { onItemClick = listener }

    override fun createImplView(parent: ViewGroup) = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(0xFFFFFFFF.toInt())
        val pad = SizeUtils.dp2px(16f)
        addView(AppCompatTextView(context).apply {
            text = title
            gravity = Gravity.CENTER
            setTextColor(0xFF757575.toInt())
            setPadding(pad, pad, pad, pad)
        })
        items.forEach { item ->
            addView(AppCompatTextView(context).apply {
                setText(item.label)
                gravity = Gravity.CENTER
                textSize = 16f
                // color is a color resource id resolved through ContextCompat; 0 means none was
                // given and falls back to dark grey 0xFF212121.
                setTextColor(if (item.color != 0) ContextCompat.getColor(context, item.color) else 0xFF212121.toInt())
                setPadding(pad, pad, pad, pad)
                setOnClickListener {
                    // The sheet starts closing before the choice is reported, so a listener that
                    // opens another popup does so while this one is already dismissing.
                    dismiss()
                    onItemClick?.invoke(item)
                }
            })
        }
    }
}
