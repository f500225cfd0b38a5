/*
 * Shows a full-screen incoming-call popup built from the constructor's arguments. onCreate loads
 * the image at imagePath into the call image view, falling back to a default image if loading
 * fails. It also wires accept and reject buttons that each run their callback and then dismiss the
 * popup.
 */
package com.braradex.app.device.popup

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.braradex.app.device.R
import com.lxj.xpopup.impl.FullScreenPopupView

class CustomFullScreenCallPopup(
    context: Activity,
    private val imagePath: String,
    private val onReceiveAnswerCallback: () -> Unit,
    private val onReceiveRejectCallback: () -> Unit
) : FullScreenPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.activity_custom_call

    override fun getPopupWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getPopupHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun onCreate() {
        super.onCreate()
        // 加载图片
        val imageView = findViewById<ImageView>(R.id.call_imageView)
        Glide.with(context)
            .load(imagePath)
            .error(R.mipmap.ic_default_message)
            .into(imageView)

        // The callback runs before dismiss, so it executes while the popup is still showing.
        findViewById<View>(R.id.btn_accept).setOnClickListener {
            onReceiveAnswerCallback()
            dismiss()
        }

        findViewById<View>(R.id.btn_reject).setOnClickListener {
            onReceiveRejectCallback()
            dismiss()
        }
    }
}
