package com.braradex.app.device.popup

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.braradex.app.device.R
import com.lxj.xpopup.core.CenterPopupView

/** How to put the camera into binding mode (reset button held 5 s). */
@SuppressLint("ViewConstructor")
class CustomGuidePopup(context: Context) : CenterPopupView(context) {
    override fun getImplLayoutId() = R.layout.layout_guide_dialog

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.btn_i_know).setOnClickListener { dismiss() }
    }
}
