/*
 * Hooks into the permission library's request flow. launchPermissionRequest adds a tip card to the
 * activity's decor view before the default request starts, and finishPermissionRequest removes it.
 * tipView carries the card from one call to the other, so each launch expects a matching finish.
 */
package com.braradex.core.common.utils

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.braradex.core.common.R
import com.hjq.permissions.IPermissionInterceptor
import com.hjq.permissions.OnPermissionCallback

/**
 * Shows why a permission is asked ([tips]) at the top of the screen while the system asks for it,
 * and removes it when the request ends. Granted and denied results go to the caller's callback.
 */
class PermissionInterceptor(private val tips: String) : IPermissionInterceptor {
    /**
     * Null while no card is on screen, including when showTips found no decor view.
     */
    private var tipView: View? = null

    override fun launchPermissionRequest(activity: Activity, allPermissions: List<String>, callback: OnPermissionCallback?) {
        // The card is added first, so it is already on screen when the default request starts.
        showTips(activity)
        super.launchPermissionRequest(activity, allPermissions, callback)
    }

    override fun finishPermissionRequest(activity: Activity?, allPermissions: List<String>, skipRequest: Boolean, callback: OnPermissionCallback?) {
        // Removes the card whatever the result; the safe cast covers a card that has no parent any
        // more.
        tipView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        tipView = null
    }

    private fun showTips(activity: Activity) {
        val decor = activity.window?.decorView as? ViewGroup ?: return
        // Sizes are dp times density. At density 3, the padding is 48 px, the corner radius 36 px,
        // the side margins 36 px and the top margin 108 px.
        val dp = activity.resources.displayMetrics.density
        val text = TextView(activity).apply {
            text = activity.getString(R.string.need_permission_title, AppUtils.getAppName()) + "\n" + tips
            setTextColor(Color.BLACK)
            val pad = (16 * dp).toInt()
            setPadding(pad, pad, pad, pad)
            background = GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadius = 12 * dp
            }
        }
        decor.addView(text, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP).apply {
            val margin = (12 * dp).toInt()
            setMargins(margin, (36 * dp).toInt(), margin, 0)
        })
        tipView = text
    }
}
