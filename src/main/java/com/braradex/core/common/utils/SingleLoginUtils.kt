/*
 * Routes to the login screen and, 600 ms later on the UI thread, shows CustomSingleLoginPopup with
 * the message over the top activity. It does this at most once until reset is called. One
 * AtomicBoolean gates it: interceptTip sets the flag so later calls do nothing, and reset clears
 * it.
 */
package com.braradex.core.common.utils

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ThreadUtils
import com.braradex.core.common.popup.CustomSingleLoginPopup
import com.lxj.xpopup.XPopup
import java.util.concurrent.atomic.AtomicBoolean

object SingleLoginUtils {

    private val showOtherDialog = AtomicBoolean(false)

    fun showOtherLoginTips(message: String?) {
        // compareAndSet lets only the first of several concurrent callers through.
        if (showOtherDialog.compareAndSet(false, true).not()) return
        gotoLogin()
        ThreadUtils.runOnUiThreadDelayed({
            val topActivity = ActivityUtils.getTopActivity()
            XPopup.Builder(topActivity)
                .asCustom(CustomSingleLoginPopup(topActivity, message)
                    .setOnClick {

                    }
                ).show()
        }, 600L)
    }

    fun interceptTip() {
        showOtherDialog.set(true)
    }

    private fun gotoLogin() {
        ARouter.getInstance().build("/account/login").run {
            withBoolean("tokenFailed", true)
        }.navigation()
    }

    fun reset() {
        showOtherDialog.set(false)
    }

}
