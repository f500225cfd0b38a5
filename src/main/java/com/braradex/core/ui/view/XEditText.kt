/*
 * A single TextWatcher is added in init and forwards each of its three callbacks to whichever
 * listener is set at the moment of the change. Clearing the listener stops the reports while the
 * watcher stays attached. textEx reads the text with every separator occurrence removed and writes
 * raw text.
 */
package com.braradex.core.ui.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.braradex.core.common.R

/**
 * An edit text that reports its changes to one [OnXTextChangeListener] and gives its text without
 * the separator characters (x_separator) as [textEx].
 */
class XEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle,
) : AppCompatEditText(context, attrs, defStyleAttr) {

    interface OnXTextChangeListener {
        fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int)
        fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int)
        fun afterTextChanged(s: Editable?)
    }

    /**
     * Empty when x_separator is missing; the textEx getter then returns the text untouched.
     */
    private var separator: String = ""
    /**
     * Holds one listener only; each set replaces the previous one.
     */
    private var listener: OnXTextChangeListener? = null

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.XEditText)
        separator = a.getString(R.styleable.XEditText_x_separator).orEmpty()
        a.recycle()
        // The listener field is read on every callback, so it can be swapped or cleared after
        // init.
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                listener?.beforeTextChanged(s, start, count, after)
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                listener?.onTextChanged(s, start, before, count)
            }

            override fun afterTextChanged(s: Editable?) {
                listener?.afterTextChanged(s)
            }
        })
    }

    fun setOnXTextChangeListener(listener: OnXTextChangeListener?) {
        this.listener = listener
    }

    /** The text without separators; setting it replaces the text and puts the cursor at the end. */
    var textEx: String
        get() = text?.toString().orEmpty().let { if (separator.isEmpty()) it else it.replace(separator, "") }
        set(value) {
            // setText runs the watcher, so the listener hears about this change too. Separators in
            // value are kept in the text: with separator " ", setting "12 34" shows "12 34" and
            // reads back as "1234".
            setText(value)
            // Puts the cursor after the last character; an empty or null text gives 0.
            setSelection(text?.length ?: 0)
        }
}
