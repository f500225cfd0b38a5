/*
 * Centre dialog that reads an account name from its text field; confirm passes the trimmed text to
 * the listener, then closes, and cancel only closes.
 */
package com.braradex.app.device.popup

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.braradex.app.device.R
import com.lxj.xpopup.core.CenterPopupView

/** Asks for the account to share a device with. */
@SuppressLint("ViewConstructor")
class CustomShareDevicePopup(context: Context) : CenterPopupView(context) {
    private var onClickListener: ((String) -> Unit)? = null

    fun setOnClickListener(listener: (String) -> Unit) = apply { onClickListener = listener }

    override fun getImplLayoutId() = R.layout.layout_device_share_popup

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.btn_cancel).setOnClickListener { dismiss() }
        findViewById<View>(R.id.btn_confirm).setOnClickListener {
            // An empty field is passed on as an empty string, never null, and the listener runs
            // before the dialog is dismissed.
            onClickListener?.invoke(findViewById<AppCompatEditText>(R.id.edit).text?.toString()?.trim().orEmpty())
            dismiss()
        }
    }
}
