/*
 * Two account helpers: one moves a finished login on to the device list, and the other turns the
 * agreement sentence into two tappable links that open the in-app web page with a URL and a title.
 */
package com.braradex.app.account.activity

import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.braradex.app.account.R
import com.braradex.core.common.utils.UrlCommon

/** After a login: the device list becomes the only screen. */
internal fun goDeviceList() {
    // CLEAR_TASK only takes effect together with NEW_TASK; the pair empties the task before the
    // device list starts, so pressing back from it does not reach the login screens.
    ARouter.getInstance().build("/device/bound_list")
        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        .navigation()
}

/** The agreement line, its two names opening the user agreement and the privacy policy. */
internal fun TextView.showAgreement() {
    val agreement = context.getString(R.string.agreement_u)
    val policy = context.getString(R.string.privacy_policy_u)
    val line = context.getString(R.string.login_agrees_text, agreement, policy)
    val text = SpannableString(line)
    for ((name, url, title) in listOf(Triple(agreement, UrlCommon.createAgreeUrl(), R.string.agreement),
        Triple(policy, UrlCommon.createPolicyUrl(), R.string.privacy_policy))) {
        // The span covers the first occurrence of the name in the formatted line. The format
        // string must contain both names, because otherwise indexOf returns -1 and setSpan
        // receives a negative start.
        val start = line.indexOf(name)
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                ARouter.getInstance().build("/web/nativeWeb").withString("url", url)
                    .withString("title", context.getString(title)).navigation()
            }
        }, start, start + name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    this.text = text
    // Without LinkMovementMethod, a TextView does not pass taps to its ClickableSpans.
    movementMethod = LinkMovementMethod.getInstance()
}
