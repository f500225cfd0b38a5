package com.braradex.app.device.activity.binding.popup

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.braradex.app.device.R
import com.lxj.xpopup.core.CenterPopupView

/** Tells the user to put the camera in hotspot mode; the button closes it and runs the listener. */
@SuppressLint("ViewConstructor")
class ApTipDialog(context: Context) : CenterPopupView(context) {
    private var listener: (() -> Unit)? = null

    override fun getImplLayoutId() = R.layout.layout_ap_tip_dialog

    fun setOnClickListener(listener: () -> Unit): ApTipDialog = apply { this.listener = listener }

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.btn_confirm).setOnClickListener {
            dismiss()
            listener?.invoke()
        }
    }
}
