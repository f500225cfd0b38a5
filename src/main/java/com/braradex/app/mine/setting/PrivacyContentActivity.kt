/*
 * Shows a settings screen whose four rows each open an in-app web page through the
 * "/web/nativeWeb" route, and whose title bar left action closes the screen. The base class gets
 * the view binding from getBinding, and initClicks then attaches the listeners to that binding.
 */
package com.braradex.app.mine.setting

import android.view.LayoutInflater
import com.alibaba.android.arouter.launcher.ARouter
import com.braradex.app.device.R
import com.braradex.app.device.databinding.ActivityPrivacyContentBinding
import com.braradex.core.common.base.BaseBindingActivity
import com.braradex.core.common.utils.UrlCommon
import com.braradex.core.ui.ktx.onLeftClick

class PrivacyContentActivity : BaseBindingActivity<ActivityPrivacyContentBinding>() {



    /**
     * Inflates the generated binding that the inherited binding property exposes to initClicks.
     */
    override fun getBinding(inflater: LayoutInflater): ActivityPrivacyContentBinding {
        return ActivityPrivacyContentBinding.inflate(inflater)
    }







    override fun initClicks() {
        // Calling the base implementation first keeps any listeners the parent registers.
        super.initClicks()

        binding.titleBar.onLeftClick().observeOnEach {
            finish()
        }

        // All four rows pass the same two extras, "url" and "title", and differ only in the
        // UrlCommon builder and string resource used.
        binding.itemAgree.debouncedClicks {
            ARouter.getInstance().build("/web/nativeWeb")
                .withString("url", UrlCommon.createAgreeUrl())
                .withString("title", getString(R.string.setting_item_agree))
                .navigation()
        }

        binding.itemPolicy.debouncedClicks {
            ARouter.getInstance().build("/web/nativeWeb")
                .withString("url", UrlCommon.createPolicyUrl())
                .withString("title", getString(R.string.setting_item_policy))
                .navigation()
        }


        binding.itemPersonalWa.debouncedClicks {
            ARouter.getInstance().build("/web/nativeWeb")
                .withString("url", UrlCommon.createCollectInfoUrl())
                .withString("title", getString(R.string.personal_info_we_collect))
                .navigation()
        }

        // Opens the third-party sharing page, titled by the info_sharing_third_parties string.
        binding.itemPersonalThird.debouncedClicks {
            ARouter.getInstance().build("/web/nativeWeb")
                .withString("url", UrlCommon.createThirdInfoShareUrl())
                .withString("title", getString(R.string.info_sharing_third_parties))
                .navigation()
        }
    }
}
