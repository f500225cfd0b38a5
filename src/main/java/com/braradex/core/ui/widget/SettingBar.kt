/*
 * Builds a settings row in code instead of from a layout. A horizontal LinearLayout holds a
 * weighted left TextView and a wrap-content right TextView, and a thin divider View sits at the
 * bottom of the frame over that row. Every XML attribute is read once in init, with dp and sp
 * fallbacks. After that, the setters only change the texts and the right text colour, and they
 * return the bar so calls can be chained.
 */
package com.braradex.core.ui.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import com.braradex.core.common.R

/**
 * A settings row: text (and icon) on the left, text (and icon) on the right, a divider line below.
 * XML attributes are read through R.styleable.SettingBar.
 */
class SettingBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Takes the row's spare width (weight 1 below), which pushes rightView to the end of the row.
     */
    private val leftView = TextView(context)
    private val rightView = TextView(context)
    private val lineView = View(context)

    init {
        // Pixels per dp. At density 3, the 16dp side padding becomes 48px and the 52dp minimum
        // height becomes 156px.
        val dp = resources.displayMetrics.density
        val row = LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            setPadding((16 * dp).toInt(), 0, (16 * dp).toInt(), 0)
        }
        // Width 0 with weight 1 means the left text gets whatever width the right text leaves, so
        // a long left text is squeezed before the right one is.
        row.addView(leftView, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        row.addView(rightView, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // The row is added before the divider, and FrameLayout draws children in the order they
        // were added, so the line added at the end of init is drawn over the row.
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        minimumHeight = (52 * dp).toInt()

        // Every attribute read must happen before a.recycle() below; the TypedArray must not be
        // touched after it.
        val a = context.obtainStyledAttributes(attrs, R.styleable.SettingBar)
        leftView.text = a.getText(R.styleable.SettingBar_bar_leftText)
        leftView.hint = a.getText(R.styleable.SettingBar_bar_leftTextHint)
        leftView.setTextColor(a.getColor(R.styleable.SettingBar_bar_leftTextColor, 0xFF222222.toInt()))
        // getDimension returns pixels, and the fallback is 15sp already turned into pixels (15 ×
        // scaledDensity, e.g. 45px at 3.0), so COMPLEX_UNIT_PX keeps the size from being scaled a
        // second time.
        leftView.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.SettingBar_bar_leftTextSize, 15 * scaled()))
        rightView.text = a.getText(R.styleable.SettingBar_bar_rightText)
        rightView.hint = a.getText(R.styleable.SettingBar_bar_rightTextHint)
        rightView.setTextColor(a.getColor(R.styleable.SettingBar_bar_rightTextColor, 0xFF888888.toInt()))
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.SettingBar_bar_rightTextSize, 14 * scaled()))
        // The relative variant puts the left drawable at the start side and the right one (below)
        // at the end side, so both swap sides in right-to-left layouts.
        leftView.setCompoundDrawablesRelativeWithIntrinsicBounds(a.getDrawable(R.styleable.SettingBar_bar_leftDrawable), null, null, null)
        leftView.compoundDrawablePadding = a.getDimensionPixelSize(R.styleable.SettingBar_bar_leftDrawablePadding, (8 * dp).toInt())
        rightView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, a.getDrawable(R.styleable.SettingBar_bar_rightDrawable), null)
        rightView.compoundDrawablePadding = a.getDimensionPixelSize(R.styleable.SettingBar_bar_rightDrawablePadding, (4 * dp).toInt())
        val lineMargin = a.getDimensionPixelSize(R.styleable.SettingBar_bar_lineMargin, (16 * dp).toInt())
        // The default is at least one pixel. At density 0.75, dp.toInt() is 0 and maxOf gives 1;
        // at 2.75 it gives 2.
        val lineSize = a.getDimensionPixelSize(R.styleable.SettingBar_bar_lineSize, maxOf(1, dp.toInt()))
        lineView.visibility = if (a.getBoolean(R.styleable.SettingBar_bar_lineVisible, true)) VISIBLE else GONE
        // The let block ends with an assignment, so it yields Unit, never null. The grey colour is
        // therefore applied only when no line drawable is set.
        a.getDrawable(R.styleable.SettingBar_bar_lineDrawable)?.let { lineView.background = it }
            ?: lineView.setBackgroundColor(Color.parseColor("#ECECEC"))
        a.recycle()
        // The line is lineSize tall, pinned to the bottom, and inset by lineMargin at both the
        // start and end edges.
        addView(lineView, LayoutParams(LayoutParams.MATCH_PARENT, lineSize, Gravity.BOTTOM).apply {
            marginStart = lineMargin
            marginEnd = lineMargin
        })
    }

    /**
     * scaledDensity follows the user's font-size setting. It is used only for the sp text-size
     * fallbacks.
     */
    private fun scaled() = resources.displayMetrics.scaledDensity

    /**
     * Resolves the string resource and then goes through the CharSequence overload, so it also
     * returns the bar.
     */
    fun setLeftText(@StringRes id: Int) = setLeftText(resources.getString(id))

    fun setLeftText(text: CharSequence?): SettingBar = apply { leftView.text = text }

    fun setRightText(@StringRes id: Int) = setRightText(resources.getString(id))

    fun setRightText(text: CharSequence?): SettingBar = apply { rightView.text = text }

    /**
     * The right side is the only one with a colour setter; the left colour is fixed after init.
     */
    fun setRightTextColor(@ColorInt color: Int): SettingBar = apply { rightView.setTextColor(color) }
}
