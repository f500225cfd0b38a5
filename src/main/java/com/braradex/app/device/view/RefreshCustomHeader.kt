package com.braradex.app.device.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.braradex.app.device.R
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.simple.SimpleComponent

/** The pull-to-refresh header of the device and message lists: a spinner (layout_refresh_custom_header). */
class RefreshCustomHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SimpleComponent(context, attrs, 0), RefreshHeader {

    init {
        View.inflate(context, R.layout.layout_refresh_custom_header, this)
    }
}
