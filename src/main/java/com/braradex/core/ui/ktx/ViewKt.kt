package com.braradex.core.ui.ktx

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.TextView

/** Runs [block] with (text, start, before, count) on every text change. */
fun TextView.onTextChanged(block: (CharSequence?, Int, Int, Int) -> Unit): TextWatcher =
    object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = block(s, start, before, count)
        override fun afterTextChanged(s: Editable?) {}
    }.also { addTextChangedListener(it) }

/** Makes the view visible and fades it in. */
fun View.showAlphaAnimation(duration: Long = ALPHA_DURATION) {
    visibility = View.VISIBLE
    startAnimation(AlphaAnimation(0f, 1f).also { it.duration = duration })
}

/** Fades the view out; it is gone once the fade ends or is cleared. */
fun View.hideAlphaAnimation(duration: Long = ALPHA_DURATION) {
    startAnimation(AlphaAnimation(1f, 0f).also {
        it.duration = duration
        it.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                visibility = View.GONE
            }
        })
    })
}

private const val ALPHA_DURATION = 300L
