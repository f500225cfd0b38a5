/*
 * Builds the preset popup in code: a row of six slot buttons above a button that opens the list.
 * Each button dismisses the popup first and then calls its listener.
 */
package com.braradex.app.device.activity.play.popup

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.blankj.utilcode.util.SizeUtils
import com.braradex.app.device.R
import com.lxj.xpopup.core.BottomPopupView

/** Sets the camera's current position as preset slot 1..6, or opens the preset list. */
class CustomPSPopup(context: Context) : BottomPopupView(context) {
    private var onSetPsp: ((Int) -> Unit)? = null
    private var onShowList: (() -> Unit)? = null

    fun setOnSetPsp(listener: (Int) -> Unit) = apply { onSetPsp = listener }
    fun setOnShowList(listener: () -> Unit) = apply { onShowList = listener }

    override fun createImplView(parent: ViewGroup) = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(0xFFFFFFFF.toInt())
        val pad = SizeUtils.dp2px(14f)
        // A LinearLayout defaults to horizontal orientation, so the slots sit side by side.
        addView(LinearLayout(context).apply {
            (1..6).forEach { slot ->
                addView(AppCompatTextView(context).apply {
                    text = slot.toString()
                    setPadding(pad, pad, pad, pad)
                    // The slot number is passed as shown, from 1 to 6.
                    setOnClickListener { dismiss(); onSetPsp?.invoke(slot) }
                })
            }
        })
        addView(AppCompatTextView(context).apply {
            setText(R.string.psp_list)
            setPadding(pad, pad, pad, pad)
            setOnClickListener { dismiss(); onShowList?.invoke() }
        })
    }
}
