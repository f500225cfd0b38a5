package com.braradex.app.device.popup

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.braradex.app.device.R
import com.braradex.core.ui.ktx.onTextChanged
import com.braradex.core.ui.view.XEditText
import com.lxj.xpopup.core.CenterPopupView

/**
 * A centered dialog for entering a device string. The add button starts dimmed, and on every text
 * change it is enabled only when the text is longer than 10 characters. A tap on add closes the
 * dialog and passes the field's text to the listener.
 */
@SuppressLint("ViewConstructor")
class CustomDeviceAddPopup(context: Context) : CenterPopupView(context) {

    private var onClickListener: ((String) -> Unit)? = null
    private lateinit var edit: XEditText
    private lateinit var btnAdd: View

    override fun getImplLayoutId() = R.layout.layout_device_add_popup

    fun setOnClickListener(listener: (String) -> Unit): CustomDeviceAddPopup {
        this.onClickListener = listener
        return this
    }

    override fun onCreate() {
        super.onCreate()
        btnAdd = findViewById<View>(R.id.btn_add)
        btnAdd.alpha = 0.4f

        edit = findViewById(android.R.id.edit)
        edit.onTextChanged { s, _, _, _ ->
            val textStr = s?.toString() ?: ""
            // For example, 11 characters enable the button and 10 leave it disabled. The alpha
            // mirrors the enabled state.
            btnAdd.isEnabled = textStr.length > 10
            btnAdd.alpha = if (btnAdd.isEnabled) 1f else 0.4f
        }
        btnAdd.setOnClickListener {
            val text = edit.textEx
            // Blocks an empty submit if the button is enabled before any typing.
            if (text.isEmpty()) return@setOnClickListener
            dismiss()
            // The listener runs after dismiss and reads the field again.
            onClickListener?.invoke(edit.textEx)
        }
        findViewById<View>(R.id.btn_cancel).setOnClickListener { dismiss() }
    }

}
