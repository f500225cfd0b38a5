/*
 * Builds the app's settings screen. It hides some rows based on stored account flags, routes each
 * row tap to a page through ARouter, saves the ad-switch choice, and asks for the overlay
 * permission when it is missing. Logout is a two-step path. First the user confirms. Then logout
 * calls the repository on the injected IO dispatcher. Finally toLogin clears stored credentials
 * and shared login state before opening the login route. AccountPreference is read and written
 * throughout as the shared store of account state.
 */
package com.braradex.app.mine.setting

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.example.channel_base.AdManagerFactory
import com.braradex.app.device.R
import com.braradex.app.device.databinding.ActivityAppSettingsBinding
import com.braradex.app.device.manager.DeviceGlobalManager
import com.braradex.core.common.base.BaseBindingActivity
import com.braradex.core.common.dispatcher.Dispatcher
import com.braradex.core.common.dispatcher.LatteDispatchers
import com.braradex.core.common.utils.AccountPreference
import com.braradex.core.common.utils.UrlCommon
import com.braradex.core.common.utils.showSystemAlertWindowPermission
import com.braradex.core.data.repository.AccountRepository
import com.braradex.core.data.result.LatteResult
import com.braradex.core.ui.ktx.onLeftClick
import com.brirolin.core.access.token.Authentication
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

@AndroidEntryPoint(BaseBindingActivity::class)
class AppSettingActivity : Hilt_AppSettingActivity<ActivityAppSettingsBinding>() {

    /**
     * Cleared by toLogin so device state from the signed-out account is dropped.
     */
    @Inject
    lateinit var deviceGlobalManager: DeviceGlobalManager

    @Inject
    lateinit var customAccountRepository: AccountRepository

    /**
     * Used by flowOn in logout so the repository call runs off the main thread while results are
     * collected in observeOnEach.
     */
    @Dispatcher(LatteDispatchers.IO)
    @Inject
    lateinit var io: CoroutineDispatcher

    override fun getBinding(inflater: LayoutInflater): ActivityAppSettingsBinding = ActivityAppSettingsBinding.inflate(inflater)

    override fun initView() {
        super.initView()

        binding.titleBar.onLeftClick().observeOnEach {
            finish()
        }

        // logout runs only from the confirm callback, so a tap alone never signs the user out.
        binding.btnExitApp.debouncedClicks {
            xPopup.asConfirm(getString(R.string.notice), getString(R.string.confirm_to_logout)) {
                logout()
            }.show()
        }

        // Hidden when AccountPreference.isThirdLogin is true, so this row shows only when that
        // flag is false.
        binding.itemChangePassword.visibility = if(AccountPreference.isThirdLogin) View.GONE else View.VISIBLE
        binding.itemChangePassword.debouncedClicks {
            ARouter.getInstance().build("/account/update_password").navigation()
        }

        binding.itemSignOut.debouncedClicks {
            ARouter.getInstance().build("/web/main")
                .withString("url", UrlCommon.createAccountDeleteUrl())
                .withString("title", getString(R.string.sign_out_account))
                .navigation()
        }

        binding.itemAboutUs.debouncedClicks {
            ARouter.getInstance().build("/setting/about").navigation()
        }

        binding.itemLogReport.debouncedClicks {
            ARouter.getInstance().build("/setting/log_report").navigation()
        }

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

        binding.itemNotifySwitch.debouncedClicks {
            ARouter.getInstance().build("/setting/message_notification").navigation()
        }

        binding.itemFloating.debouncedClicks {
            checkSystemAlertWindow()
        }

        //原创广告
        binding.itemOriginalityAds.visibility = if (AccountPreference.isOversea) View.GONE else View.VISIBLE
        // The stored value is applied before the listener below is attached, so restoring the
        // switch does not write the preference back or resend it to the ad manager.
        binding.originalityAdsSwitch.setCheckedImmediatelyNoEvent(AccountPreference.originalityAds)
        binding.originalityAdsSwitch.setOnCheckedChangeListener { view, isChecked ->
            AccountPreference.originalityAds = isChecked
            // The preference is saved first, then the state is passed as a string: "1" when
            // checked, "0" when unchecked.
            AdManagerFactory.csj().also {
                it.originalityAdsSwitch(if (isChecked) "1" else "0")
            }
        }

        //隐私
        binding.itemPrivacy.visibility = View.GONE
        binding.itemPrivacy.debouncedClicks {
            ARouter.getInstance().build("/setting/privacy_content").navigation()
        }

        //用户协议
        binding.itemAgreeNew.visibility = if (AccountPreference.isOversea) View.GONE else View.VISIBLE
        binding.itemAgreeNew.debouncedClicks {
            ARouter.getInstance().build("/web/nativeWeb")
                .withString("url", UrlCommon.createAgreeUrl())
                .withString("title", getString(R.string.setting_item_agree))
                .navigation()
        }

        //隐私政策
        binding.itemPolicyNew.visibility = if (AccountPreference.isOversea) View.GONE else View.VISIBLE
        binding.itemPolicyNew.debouncedClicks {
            ARouter.getInstance().build("/web/nativeWeb")
                .withString("url", UrlCommon.createPolicyUrl())
                .withString("title", getString(R.string.setting_item_policy))
                .navigation()
        }

        //个人信息收集清单
        binding.itemPersonalWa.visibility = if (AccountPreference.isOversea) View.GONE else View.VISIBLE
        binding.itemPersonalWa.debouncedClicks {
            ARouter.getInstance().build("/web/nativeWeb")
                .withString("url", UrlCommon.createCollectInfoUrl())
                .withString("title", getString(R.string.personal_info_we_collect))
                .navigation()
        }

        //第三方信息共享清单
        binding.itemPersonalThird.visibility = if (AccountPreference.isOversea) View.GONE else View.VISIBLE
        binding.itemPersonalThird.debouncedClicks {
            ARouter.getInstance().build("/web/nativeWeb")
                .withString("url", UrlCommon.createThirdInfoShareUrl())
                .withString("title", getString(R.string.info_sharing_third_parties))
                .navigation()
        }

    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Acts only when the app cannot draw overlays; if it already can, the tap does nothing.
     */
    private fun checkSystemAlertWindow() {
        if (!Settings.canDrawOverlays(this)) {
            xPopup.showSystemAlertWindowPermission(this) { agree ->
                if (agree) {
                    val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                    // The "package:" URI points the overlay settings page at this app, for example
                    // "package:" plus packageName. If the user declines the dialog, nothing is
                    // started.
                    intent.data = Uri.parse("package:" + this.packageName)
                    this.startActivity(intent)
                }
            }
        }
    }

    // 注销
    private fun logout() {
        // The flow emits exactly one result, the logout response built from both stored tokens.
        // onStart shows the loading view before the call begins.
        flow {
            emit(
                customAccountRepository.logout(
                    AccountPreference.customToken,
                    AccountPreference.token
                )
            )
        }.flowOn(io).onStart {
            showLoading()
        }.observeOnEach {
            // Loading is hidden for every result type. Any result other than SuccessNone or Error
            // changes nothing else.
            hideLoading()
            // On success, updatePassword is called with the current account name before local
            // state is cleared.
            if (it is LatteResult.SuccessNone) {
                AccountPreference.updatePassword(AccountPreference.accountName)
                toLogin()
            } else if (it is LatteResult.Error) {
                // An error with code 400 still goes through toLogin, so local state is cleared as
                // if logout had succeeded. Any other error code only shows its message, and the
                // user stays signed in.
                if (it.code == 400) {
                    toLogin()
                } else {
                    ToastUtils.showShort(it.message)
                }
            }
        }
    }

    /**
     * Resets the tokens to empty strings, accountId to -1 and isThirdLogin to false. It then
     * clears Authentication and the device manager and opens the login route. The order means the
     * login page never sees the old tokens. This activity is not finished here.
     */
    private fun toLogin() {
        AccountPreference.token = ""
        AccountPreference.customToken = ""
        AccountPreference.accountId = -1
        AccountPreference.isThirdLogin = false

        Authentication.clear()
        deviceGlobalManager.clear()

        ARouter.getInstance().build("/account/login").navigation()
    }

    /**
     * Gives this screen a white status bar.
     */
    override fun getStatusColor(): Int {
        return android.R.color.white
    }
}
