/*
 * Opens the web route with the points mall URL from ServiceConfiguration and the title hidden; the
 * clicked view itself is not used.
 */
package com.braradex.app.device.activity.play.fragment

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.braradex.app.device.utils.ServiceConfiguration

private object WebPointsMallOpener : Function1<View, Unit> {
    override fun invoke(it: View) {
        ARouter.getInstance().build("/web/main").withString("url", ServiceConfiguration.getPointsMallUrl()).withBoolean("showTitle", false).navigation()
    }
}
