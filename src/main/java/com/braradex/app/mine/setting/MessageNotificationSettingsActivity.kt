/*
 * Shows the message notification settings. One row reflects and opens the app's system
 * notification settings, one asks for the draw-over-other-apps permission, and two open help
 * documents in the /web/main page. The help URLs depend on AccountPreference.phoneBrand. Click
 * handlers are set in initClicks, and the notification row's label is refreshed in onResume so it
 * follows changes made in system settings.
 */
package com.braradex.app.mine.setting

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.LayoutInflater
import com.alibaba.android.arouter.launcher.ARouter
import com.braradex.app.device.R
import com.braradex.app.device.databinding.ActivityMessageNotificationSettingsBinding
import com.braradex.app.device.utils.NotifyManager
import com.braradex.core.common.base.BaseBindingActivity
import com.braradex.core.common.utils.AccountPreference
import com.braradex.core.common.utils.customPermissionTips
import com.braradex.core.common.utils.showSystemAlertWindowPermission
import com.braradex.core.ui.ktx.onLeftClick

class MessageNotificationSettingsActivity : BaseBindingActivity<ActivityMessageNotificationSettingsBinding>() {
    override fun getBinding(inflater: LayoutInflater): ActivityMessageNotificationSettingsBinding =
        ActivityMessageNotificationSettingsBinding.inflate(inflater)

    override fun initClicks() {
        super.initClicks()
        binding.titleBar.onLeftClick().observeOnEach {
            finish()
        }
        binding.notifySwitch.debouncedClicks {
            // When notifications are already on, the settings page opens only if the user confirms
            // the tips dialog; when they are off, it opens directly.
            if (NotifyManager.isNotifyEnabled()) {
                xPopup.customPermissionTips(getString(R.string.notify_enabled), getString(R.string.notify_off_tips)) {
                    if (it)  NotifyManager.openAppNotifySettings()
                }
            } else {
                NotifyManager.openAppNotifySettings()
            }
        }
        binding.itemFloating.debouncedClicks {
            checkSystemAlertWindow()
        }
        binding.itemBanner.debouncedClicks {
            ARouter.getInstance()
                .build("/web/main")
                .withString("url", getBannerNotificationUrl())
                .withString("title", getString(R.string.banner_notification))
                .navigation()
        }
        binding.itemAutoScreen.debouncedClicks {
            ARouter.getInstance()
                .build("/web/main")
                .withString("url", getAutoBrightnessUrl())
                .withString("title", getString(R.string.auto_bright_screen_notification))
                .navigation()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the system notification page, so the
        // label shows opened or to-open for the current state.
        binding.notifySwitch.setRightText( if (NotifyManager.isNotifyEnabled())  R.string.action_opened else R.string.action_to_open)
    }

    /**
     * Opens the system overlay permission page only after the user accepts the prompt.
     */
    private fun checkSystemAlertWindow() {
        xPopup.showSystemAlertWindowPermission(this) {
            if (it) {
                val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                // The package URI points the system page at this app rather than at the list of
                // all apps.
                intent.data = Uri.parse("package:${packageName}")
                startActivity(intent)
            }
        }
    }

    /**
     * Brand matching is exact and case-sensitive. Any brand not listed, including an unknown one,
     * gets the same document as the last named group.
     */
    private fun getBannerNotificationUrl(): String {
        return when (AccountPreference.phoneBrand) {
            "xiaomi",
            "redmi" -> "https://docs.example/docx/doxcnOjcdhLUyVGH0wvqpDyB4Rf"

            "vivo" -> "https://docs.example/docx/doxcniYuOPshQAig6PhiUlVtUhf"
            "oppo" -> "https://docs.example/docx/doxcnzmLQ6f6cwWXogxhIzl1dRg"
            "honor",
            "huawei" -> "https://docs.example/docx/doxcnKMZslSyd9b77MLUcrTQFae"

            else -> "https://docs.example/docx/doxcnKMZslSyd9b77MLUcrTQFae"
        }
    }

    /**
     * Follows the same brand rules as getBannerNotificationUrl with a separate set of documents;
     * the two brands in each pair share one link.
     */
    private fun getAutoBrightnessUrl(): String {
        return when (AccountPreference.phoneBrand) {
            "redmi",
            "xiaomi" -> "https://docs.example/docx/doxcn8WREBUivL79HVAnrMZmqDh"

            "vivo" -> "https://docs.example/docx/doxcnkLAf3lXN2fLhEKhRSnVXcf"
            "oppo" -> "https://docs.example/docx/doxcnHe2Iga02aszBbBwFyn1DzL"
            "honor",
            "huawei" -> "https://docs.example/docx/doxcn6Ucl13XpJV6nOVj1wdkRRE"

            else -> "https://docs.example/docx/doxcn6Ucl13XpJV6nOVj1wdkRRE"
        }
    }
}
