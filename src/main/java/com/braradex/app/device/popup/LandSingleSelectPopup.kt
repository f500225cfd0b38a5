package com.braradex.app.device.popup

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatTextView
import com.blankj.utilcode.util.SizeUtils
import com.lxj.xpopup.core.DrawerPopupView

/**
 * The landscape player's picker (quality, speed): a column of labels at the screen's edge. A tap
 * picks the row and closes the popup.
 */
class LandSingleSelectPopup(context: Context) : DrawerPopupView(context) {
    private var rows: List<Pair<String, () -> Unit>> = emptyList()
    private var selectedIndex = -1

    fun <T> attach(list: List<T>, label: (T) -> String, click: (T, Int) -> Unit): LandSingleSelectPopup {
        rows = list.mapIndexed { index, item -> label(item) to { click(item, index) } }
        return this
    }

    fun setSelectedIndex(index: Int): LandSingleSelectPopup {
        selectedIndex = index
        return this
    }

    override fun createImplView(parent: ViewGroup) = ScrollView(context).apply {
        setBackgroundColor(0xCC000000.toInt())
        layoutParams = ViewGroup.LayoutParams(SizeUtils.dp2px(160f), ViewGroup.LayoutParams.MATCH_PARENT)
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            rows.forEachIndexed { index, (text, onClick) ->
                addView(AppCompatTextView(context).apply {
                    this.text = text
                    gravity = Gravity.CENTER
                    textSize = 15f
                    setTextColor(if (index == selectedIndex) 0xFFFF8A00.toInt() else 0xFFFFFFFF.toInt())
                    setPadding(0, SizeUtils.dp2px(14f), 0, SizeUtils.dp2px(14f))
                    setOnClickListener {
                        selectedIndex = index
                        dismiss()
                        onClick()
                    }
                }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
        })
    }
}
