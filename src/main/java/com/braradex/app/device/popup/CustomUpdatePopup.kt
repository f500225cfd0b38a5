/*
 * Centre dialog filled from the version and description given to the constructor. Cancel only
 * closes it, while the update button closes it and then runs the action set by setOnUpdateClick.
 * Nothing runs if no action was set.
 */
package com.braradex.app.device.popup

import android.content.Context
import android.widget.TextView
import com.braradex.app.device.R
import com.lxj.xpopup.core.CenterPopupView

/** New-version popup: the version and what changed; "update now" runs the update action. */
class CustomUpdatePopup(
    context: Context,
    private val version: String,
    private val description: String,
) : CenterPopupView(context) {
    private var onUpdateClick: (() -> Unit)? = null

    fun setOnUpdateClick(action: () -> Unit) {
        onUpdateClick = action
    }

    override fun getImplLayoutId() = R.layout.layout_update_dialog

    override fun onCreate() {
        findViewById<TextView>(R.id.version_found_title).text = version
        findViewById<TextView>(R.id.updateDescription).text = description
        findViewById<TextView>(R.id.btn_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.update_immediately).setOnClickListener {
            // The dialog is dismissed first, so the action starts while the dialog is already
            // closing.
            dismiss()
            onUpdateClick?.invoke()
        }
    }
}
