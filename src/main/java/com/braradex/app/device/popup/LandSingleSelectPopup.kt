/*
 * Drawer list built from attach: one text row per item. A tap runs that item's pick callback with
 * its index and then closes the drawer. The row at selectedIndex is drawn in blue.
 */
package com.braradex.app.device.popup

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.lxj.xpopup.core.DrawerPopupView

/** The landscape player's side list (speed, quality): one row a choice, a tap picks it and closes. */
class LandSingleSelectPopup(context: Context) : DrawerPopupView(context) {
    private var rows: List<Pair<String, () -> Unit>> = emptyList()
    private var selectedIndex = -1

    fun <T> attach(data: List<T>, label: (T) -> String, onPick: (T, Int) -> Unit): LandSingleSelectPopup {
        // Each row keeps its label and a closure that already holds the item and its index, so the
        // view needs no other copy of the data.
        rows = data.mapIndexed { i, item -> label(item) to { onPick(item, i) } }
        return this
    }

    fun setSelectedIndex(index: Int): LandSingleSelectPopup {
        selectedIndex = index
        return this
    }

    override fun createImplView(parent: ViewGroup): View = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundColor(0xCC000000.toInt())
        // Rows are read only when the view is built, so attach and setSelectedIndex have to be
        // called before the popup is first shown.
        rows.forEachIndexed { i, (text, pick) ->
            addView(AppCompatTextView(context).apply {
                this.text = text
                setPadding(48, 24, 48, 24)
                setTextColor(if (i == selectedIndex) 0xFF2F80ED.toInt() else Color.WHITE)
                setOnClickListener { pick(); dismiss() }
            })
        }
    }
}
