/*
 * Builds the About screen: it shows the app version, starts an update check when the screen opens
 * and again on each tap of the update row, and opens the agreement, policy, contact and about
 * pages through the "/web/nativeWeb" route with a url and a title. Tapping the logo enough times
 * opens a confirm dialog that flips AccountPreference.isDeveloperMode. That flag is shared state:
 * when it is confirmed, the same handler switches RuntimeLogging debug mode and the visibility of
 * the sdkVersion label to match. The contact and about rows appear only when
 * AccountPreference.isOversea is true.
 */
package com.braradex.app.about

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater

import androidx.core.view.isVisible

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.braradex.app.account.R
import com.braradex.app.account.databinding.ActivityAboutBinding
import com.braradex.app.device.helper.AppUpdateHelper
import com.braradex.core.common.base.BaseBindingActivity
import com.braradex.core.common.utils.AccountPreference
import com.braradex.core.common.utils.UrlCommon
import com.brirolin.core.trouble.shooting.logging.RuntimeLogging

/**
 *    Desc:关于界面
 */
class AboutActivity : BaseBindingActivity<ActivityAboutBinding>() {
    // 点击 Logo 的次数，超过 10 次后弹出开发者模式切换框
    private var clickCount: Int = 0

    override fun getBinding(inflater: LayoutInflater): ActivityAboutBinding {
        return ActivityAboutBinding.inflate(inflater)
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        super.initView()
        //设置监听事件
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                super.onLeftClick(titleBar)
                finish()
            }
        })
        //显示应用版本
        binding.appVersion.text = "V${AppUtils.getAppVersionName()}"
        // The visibility of this label follows developer mode, here and when it is toggled below.
        binding.sdkVersion.text = "2025.1108.0944.21757"
        binding.sdkVersion.isVisible = AccountPreference.isDeveloperMode
        // 新检测版本更新,也适用于新版本更新提示
        AppUpdateHelper.newDetectionUpdate(this)
        // 版本更新
        debouncedClicks(binding.itemVersionUpdate) {
            AppUpdateHelper.newDetectionUpdate(this)
        }
        // 如果有新版本
        if (AppUpdateHelper.hasNewVersion) {
            binding.itemVersionUpdate.setRightText(R.string.new_version_found)
            binding.itemVersionUpdate.setRightTextColor(Color.RED)
        }
        debouncedClicks(binding.iconLogo) {
            LogUtils.d("iconLogo clickCount: $clickCount")
            // clickCount is never reset, so taps 1 to 10 only raise it from 0 to 10, and tap 11
            // and every later tap find 10 and open the dialog.
            if (clickCount < 10) {
                clickCount++
            } else {
                val titleShowText: String
                val contentShowText: String
                // The title and text describe the opposite of the current mode, because confirming
                // the dialog flips it.
                if (!AccountPreference.isDeveloperMode) {
                    titleShowText = getString(R.string.enable_developer_mode)
                    contentShowText = getString(R.string.enable_developer_mode_text)
                } else {
                    titleShowText = getString(R.string.off_developer_mode)
                    contentShowText = getString(R.string.off_developer_mode_text)
                }
                xPopup
                    .asConfirm(titleShowText, contentShowText) {
                        // The order matters: the preference is flipped first, and then both the
                        // logging mode and the label visibility are set from its new value so that
                        // all three agree.
                        AccountPreference.isDeveloperMode = !AccountPreference.isDeveloperMode
                        LogUtils.d("iconLogo clickCount isDeveloperMode: ${AccountPreference.isDeveloperMode}")
                        if (AccountPreference.isDeveloperMode) {
                            RuntimeLogging.enableDebugMode(true)
                        } else {
                            RuntimeLogging.enableDebugMode(false)
                        }
                        binding.sdkVersion.isVisible = AccountPreference.isDeveloperMode
                    }.show()
            }
        }
        //用户协议
        debouncedClicks(binding.itemAgree) {
            // Each link row uses the same route and passes the page address as "url" and the
            // screen title as "title"; only the UrlCommon builder and the string resource differ.
            ARouter.getInstance()
                .build("/web/nativeWeb")
                .withString("url", UrlCommon.createAgreeUrl())
                .withString("title", getString(com.braradex.app.device.R.string.setting_item_agree))
                .navigation()
        }
        //隐私政策
        debouncedClicks(binding.itemPolicy) {
            ARouter.getInstance()
                .build("/web/nativeWeb")
                .withString("url", UrlCommon.createPolicyUrl())
                .withString("title", getString(com.braradex.app.device.R.string.setting_item_policy))
                .navigation()
        }
        // 联系我们
        binding.itemContactUs.isVisible = AccountPreference.isOversea
        debouncedClicks(binding.itemContactUs) {
            ARouter.getInstance()
                .build("/web/nativeWeb")
                .withString("url", UrlCommon.createContactUs())
                .withString("title", getString(com.braradex.app.device.R.string.contact_us))
                .navigation()
        }
        // 关于我们
        binding.itemAboutUs.isVisible = AccountPreference.isOversea
        debouncedClicks(binding.itemAboutUs) {
            ARouter.getInstance()
                .build("/web/nativeWeb")
                .withString("url", UrlCommon.createAboutUrl())
                .withString("title", getString(com.braradex.app.device.R.string.about_us))
                .navigation()
        }
    }

}
