/*
 * Centered XPopup dialog that shows a fixed title and an optional message. Its button closes the
 * dialog first and then runs the callback registered through setOnClick.
 */
package com.braradex.core.common.popup

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.braradex.core.common.R
import com.lxj.xpopup.core.CenterPopupView

class CustomSingleLoginPopup(context: Activity, private val message: String?) :
    CenterPopupView(context) {
    private var onClick: (() -> Unit)? = null

    override fun getImplLayoutId() = R.layout.layout_single_login_alert
    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.passive_exit_title).text = context.getString(R.string.passive_exit_title)
        findViewById<TextView>(R.id.passive_exit_message).apply {
            text = message ?: ""
        }
        // Hides the message view when message is null or empty, so no blank line is shown.
        findViewById<View>(R.id.passive_exit_message).isVisible = !message.isNullOrEmpty()
        findViewById<View>(R.id.btn_got).setOnClickListener {
            dismiss()
            onClick?.invoke()
        }
    }

    /**
     * Returns this so the call can be chained inside XPopup.Builder.asCustom.
     */
    fun setOnClick(onClick: () -> Unit): CustomSingleLoginPopup {
        this.onClick = onClick
        return this
    }

}
