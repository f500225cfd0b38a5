package com.braradex.app.device.fragment

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 点击跳转分屏。
 */
internal object SplitScreenClickAction : (View) -> Unit {
    /**
     * The clicked view is ignored; every click opens the same route.
     */
    override fun invoke(view: View) {
        ARouter.getInstance().build("/device/split_screen").navigation()
    }
}
