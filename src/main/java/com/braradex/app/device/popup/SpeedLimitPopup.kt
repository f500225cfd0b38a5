/*
 * Shows a centered popup with a remote image and a close button. Glide loads the image, which is
 * sized to 80% of the screen width while keeping its aspect ratio. Tapping the image dismisses the
 * popup and opens jumpUrl: a "weixin:" link goes through WechatRelatedUtils, and any other link
 * goes through ARouter to "/web/main" with the url as an extra. An empty jumpUrl makes the tap do
 * nothing.
 */
package com.braradex.app.device.popup

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.braradex.app.device.R
import com.braradex.app.device.utils.WechatRelatedUtils
import com.lxj.xpopup.core.CenterPopupView

class SpeedLimitPopup(
    context: Context,
    private val imageUrl: String,
    private val jumpUrl: String
) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.activity_speed_limit_popup
    }

    override fun onCreate() {
        super.onCreate()
        val btnClose = findViewById<ImageView>(R.id.btnClose)
        val image = findViewById<ImageView>(R.id.image)
        Glide.with(context).load(imageUrl).into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable>?
            ) {
                val imageWidth: Int
                val imageHeight: Int
                imageWidth = resource.intrinsicWidth
                imageHeight = resource.intrinsicHeight
                // For example, on a 1080-pixel-wide screen the target width is 864; a 600x900
                // image then gets a scale of 1.44 and a height of 1296, truncated to an int.
                val targetWidth = (resources.displayMetrics.widthPixels * 0.8f)
                val scale = targetWidth / imageWidth
                val targetHeight = (imageHeight * scale).toInt()

                // The params are changed in place and then assigned back, so the view takes the
                // new size.
                val layoutParams = image.layoutParams
                layoutParams.width = targetWidth.toInt()
                layoutParams.height = targetHeight
                image.layoutParams = layoutParams

                image.setImageDrawable(resource)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }

        })
        btnClose.setOnClickListener {
            dismiss()
        }
        image.setOnClickListener {
            // With no target, the tap is ignored and the popup stays open.
            if (jumpUrl.isEmpty()) {
                return@setOnClickListener
            }
            // The popup is dismissed before the navigation starts.
            dismiss()
            if(jumpUrl.startsWith("weixin:")){
                WechatRelatedUtils.starWechatMiniProgram(context,jumpUrl)
            }else {
                ARouter.getInstance().build("/web/main")
                    .withString("url", jumpUrl)
                    .navigation()
            }
        }
    }

}
