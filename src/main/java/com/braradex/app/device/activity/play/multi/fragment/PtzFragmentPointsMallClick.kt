package com.braradex.app.device.activity.play.multi.fragment

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.braradex.app.device.utils.ServiceConfiguration

/**
 * 积分商城
 */
private object PointsMallClick : (View) -> Unit {
    override fun invoke(view: View) {
        // Opens the web route with the points mall URL and the title bar hidden.
        ARouter.getInstance().build("/web/main")
            .withString("url", ServiceConfiguration.getPointsMallUrl())
            .withBoolean("showTitle", false)
            .navigation()
    }
}
