/*
 * Settings screen with two rows that open the user agreement and the privacy policy in the web
 * screen; the back button finishes it.
 */
package com.braradex.app.mine.setting

import android.view.LayoutInflater
import com.alibaba.android.arouter.launcher.ARouter
import com.braradex.app.device.R
import com.braradex.app.device.databinding.ActivityPolicyAgreeBinding
import com.braradex.core.common.base.BaseBindingActivity
import com.braradex.core.common.utils.UrlCommon
import com.braradex.core.ui.ktx.onLeftClick

/** "/setting/policy_agree": the user agreement and the privacy policy, each opened as a web page. */
class PolicyAgreeActivity : BaseBindingActivity<ActivityPolicyAgreeBinding>() {
    override fun getBinding(inflater: LayoutInflater) = ActivityPolicyAgreeBinding.inflate(inflater)

    override fun initClicks() {
        binding.titleBar.onLeftClick().observeOnEach { finish() }
        binding.itemAgree.debouncedClicks { open(UrlCommon.createAgreeUrl(), R.string.setting_item_agree) }
        binding.itemPolicy.debouncedClicks { open(UrlCommon.createPolicyUrl(), R.string.setting_item_policy) }
    }

    /**
     * Both rows go through here: the web route gets the URL and the title already resolved to a
     * string, so the web screen needs no resource id.
     */
    private fun open(url: String, title: Int) {
        ARouter.getInstance().build("/web/nativeWeb").withString("url", url).withString("title", getString(title)).navigation()
    }
}
