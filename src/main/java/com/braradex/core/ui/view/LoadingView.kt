package com.braradex.core.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** The spinning loading mark of the players (R.styleable.LoadingView's petal attributes are not read). */
class LoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ProgressBar(context, attrs) {

    fun start() {
        isIndeterminate = true
    }
}
