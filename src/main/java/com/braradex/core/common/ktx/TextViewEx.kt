/*
 * View helpers: a unified editor-action hook, underlining, enabled toggling, and a Flow of text
 * from XEditText.
 */
package com.braradex.core.common.ktx

import android.graphics.Paint
import android.text.Editable
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.braradex.core.ui.view.XEditText
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import reactivecircus.flowbinding.common.checkMainThread

fun TextView.onEditorActionListener(block: () -> Unit) {
    setOnEditorActionListener { _, actionId, event ->
        if (arrayOf(EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_DONE, EditorInfo.IME_ACTION_SEND, EditorInfo.IME_ACTION_GO).contains(actionId) || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)) {
            block.invoke()
        }
        // Returning true consumes every action, even unmatched ones, so the default IME handling
        // does not run.
        true
    }
}

/**
 * 文本加下划线
 */
fun TextView.underline() {
    paint.apply {
        // Assigning flags replaces all existing paint flags, so anti-aliasing is re-enabled on the
        // next line.
        flags = Paint.UNDERLINE_TEXT_FLAG;
        isAntiAlias = true
    }
}

/**
 * 更新view的启用状态
 */
fun View.updateEnabled(enabled: Boolean = true) {
    isEnabled = enabled
}

/**
 * 文本变化事件
 */
@OptIn(ExperimentalCoroutinesApi::class)
fun XEditText.onTextChange(): Flow<String> = callbackFlow {
    // Throws if collection starts off the main thread.
    checkMainThread()
    val listener = object : XEditText.OnXTextChangeListener {
        override fun afterTextChanged(s: Editable?) {
            s?.toString()?.let { trySend(it) }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }
    setOnXTextChangeListener(listener)
    // The listener is cleared when the collector cancels, releasing the view reference.
    awaitClose { setOnXTextChangeListener(null) }
}.conflate()
