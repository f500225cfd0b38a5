/*
 * Builds the personal "mine" screen: a profile header, the app version and rows that each open
 * another route through ARouter. initView runs once to draw the content behind the status bar,
 * load the avatar, decide which optional rows are visible and attach debounced click handlers.
 * onResume shows the masked account name, subscribes to the user state and the per-account device
 * count, then asks MineViewModel to query user info. Successful user results go to updateUseInfo,
 * which fills the nickname and desensitizationName, and the feedback handler later sends that name
 * as post data. Both view models are scoped to the host activity, so other screens of that
 * activity share their state.
 */
package com.braradex.app.mine

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import coil.load
import coil.transform.RoundedCornersTransformation
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.activityViewModel
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.example.MobileDevicesInfoUtils
import com.braradex.app.device.R
import com.braradex.app.device.databinding.FragmentMineBinding
import com.braradex.app.device.utils.ServiceConfiguration
import com.braradex.app.device.vm.DeviceBoundViewModel
import com.braradex.core.common.base.BaseBindingFragment
import com.braradex.core.common.utils.AccountPreference
import com.braradex.core.common.utils.UrlCommon
import com.braradex.core.data.database.dao.DeviceDao
import com.braradex.core.data.database.model.UserEntity
import com.braradex.core.data.result.LatteResult
import com.lxj.xpopup.XPopup
import com.brirolin.core.builtin.account.UserInfo
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseBindingFragment::class)
class MineFragment : Hilt_MineFragment<FragmentMineBinding>() {
    /**
     * Masked name sent as the feedback nickname; it stays empty until updateUseInfo runs, so a
     * feedback tap before the first successful user state sends an empty nickname.
     */
    private var desensitizationName = ""
    private val vm: MineViewModel by activityViewModel()
    private val viewModel: DeviceBoundViewModel by activityViewModel()
    private val tag = "MineFragment"

    /**
     * Injected by Hilt; onResume uses it to watch the device count of the current account.
     */
    @Inject
    lateinit var deviceDao: DeviceDao

    override fun initView() {
        // 让内容延伸到状态栏下方
        requireActivity().window.let {
            // With fitting off, content draws under the status bar, and the inset listener below
            // pads the title bar instead.
            WindowCompat.setDecorFitsSystemWindows(it, false)
        }
        // 应用 WindowInsetsListener 来获取状态栏高度
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowInsets ->
            val statusBarHeight =
                windowInsets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            // 动态调整TitleBar或其他视图的顶部间距，以适应状态栏高度
            binding.titleBar.setPadding(0, statusBarHeight, 0, 0)
            // Returning CONSUMED stops the insets from reaching child views, so only the title bar
            // gets the padding.
            WindowInsetsCompat.CONSUMED
        }
        // 设置加载的drawable对象
        ResourceUtils.getMipmapIdByName("ic_launcher").takeIf { it != 0 }?.let {
            binding.userHeader.load(it) {
                // The corner radius is 24dp in pixels, e.g. 72px at density 3.
                transformations(RoundedCornersTransformation(SizeUtils.dp2px(24f).toFloat()))
            }
        }
        //应用版本信息
        binding.btnItemVersion.setRightText("V" + AppUtils.getAppVersionName())

        //关于我们
        debouncedClicks(binding.btnItemVersion) {
            ARouter.getInstance().build("/app/about").navigation()
        }
        //设置
        debouncedClicks(binding.btnItemSetting) {
            ARouter.getInstance().build("/setting/main").navigation()
        }
        //用户协议
        debouncedClicks(binding.btnItemAgree) {
            ARouter.getInstance().build("/setting/policy_agree").navigation()
        }
        //个人信息
        debouncedClicks(binding.userInfo) {
            lifecycleScope.launch {
                // Suspends until the current state is read; if userInfo is not a Success, the
                // nickname passed on is empty.
                val nickName = (vm.awaitState().userInfo as? Success<UserInfo>)?.invoke()?.nickName ?: ""
                ARouter.getInstance().build("/user_info/main")
                    .withString("nickName", nickName)
                    .navigation()
            }
        }

        //账号密码
        debouncedClicks(binding.btnItemAccount) {
            ARouter.getInstance().build("/account/update_password").navigation()
        }
        //在线反馈
        debouncedClicks(binding.btnItemFeedback) {
            // Oversea accounts, and phones whose brand string contains the checked text, use the
            // in-app feedback page and return early; all others continue to the web page.
            if (AccountPreference.phoneBrand.contains("vivo") || AccountPreference.isOversea) {//海外账户都用应用内的
                ARouter.getInstance().build("/setting/feedback").navigation()
                return@debouncedClicks
            }

            val clientInfo = "手机平台:" + AccountPreference.phoneBrand + " 系统版本:" + MobileDevicesInfoUtils.getSystemVersion()+ " app版本:"+ AppUtils.getAppVersionName()
            // Joined as key=value pairs with & and passed to the web route as postData.
            val params =
                "nickname=" + desensitizationName + "&avatar=" + UrlCommon.defaultUserAvatar() + "&openid=" +AccountPreference.accountId+
                        "&clientInfo=" + clientInfo
            lifecycleScope.launch {
                ARouter.getInstance().build("/web/main")
                    .withString("url", "https://support.qq.com/products/YOUR_PRODUCT_ID")
                    .withString("title", getString(R.string.setting_feedback))
                    .withString("postData", params)
                    .navigation()
            }
        }

        //我的消息
        debouncedClicks(binding.itemMessage) {
            ARouter.getInstance().build("/message/main").navigation()
        }

        LogUtils.d(tag, "initView isShowCustomer:" + ServiceConfiguration.isShowCustomer())
        //是否显示在线客服
        binding.btnItemCustomerService.visibility =
            if (viewModel.userDevicesList.isNotEmpty() && ServiceConfiguration.isShowCustomer()) View.VISIBLE else View.GONE

        //在线客服
        debouncedClicks(binding.btnItemCustomerService){
            if (AccountPreference.isOversea) {
                ARouter.getInstance().build("/web/main")
                    .withString("url", UrlCommon.onlineCustomerServiceUrl())
                    .withString("title",getString(R.string.online_customer_service))
                    .navigation()
            }else{
                // With exactly one bound device it jumps straight to service; otherwise a centered
                // list, capped at half the screen height, lets the user pick. The selected index
                // maps back into userDevicesList because the array is built from it.
                if(viewModel.userDevicesList.size == 1){//如果只绑定了一台设配
                    viewModel.jumpCustomerService(viewModel.userDevicesList[0])
                }else{//绑定了多个设备的情况选择设备
                    XPopup.Builder(context)
                        .maxHeight(ScreenUtils.getAppScreenHeight()/2)
                        .asCenterList(context?.getString(R.string.select_device_consult), viewModel.userDevicesList.toTypedArray()) { index, text ->
                            LogUtils.d(tag, "customerServiceIcon onSelect:$index text:$text")
                            viewModel.jumpCustomerService(viewModel.userDevicesList[index])
                        }
                        .show()
                }
            }
        }

        LogUtils.d(tag, "initView isShowMall:" + ServiceConfiguration.isShowMall())

        //积分商城
        binding.btnItemMall.visibility = if (ServiceConfiguration.isShowMall() && !AccountPreference.isOversea) View.VISIBLE else View.GONE
        debouncedClicks(binding.btnItemMall) {
            ARouter.getInstance().build("/web/main")
                .withString("url", ServiceConfiguration.getPointsMallUrl())
                .withBoolean("showTitle",false)
                .navigation()
        }
    }

    override fun initData() {
    }

    override fun invalidate() {

    }

    private fun desensitizationMethod(phoneNumber: String): String {
        if (RegexUtils.isMobileSimple(phoneNumber)) {
            return Regex("(\\d{3})\\d{4}(\\d{4})").replace(phoneNumber, "$1****$2")
        }

        if (RegexUtils.isEmail(phoneNumber)) {
            return phoneNumber.replaceRange(3, 6, "***")
        }
        return phoneNumber
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentMineBinding {
        // attachToParent is false because the fragment returns this root view itself.
        return FragmentMineBinding.inflate(inflater, container, false)
    }

    /**
     * When the nickname is empty, the screen shows the plain account name, but desensitizationName
     * gets the masked account name.
     */
    private fun updateUseInfo(userInfo: UserEntity) {
        binding.userNick.text = userInfo.nickName.ifEmpty { AccountPreference.accountName }
        desensitizationName =
            userInfo.nickName.ifEmpty { desensitizationMethod(AccountPreference.accountName) }
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so the name reflects the account at that moment.
        binding.userName.text = desensitizationMethod(AccountPreference.accountName)
        observeOnEach(vm.userState) {
            // Only Success results update the header; other states keep the previous text.
            if (it is LatteResult.Success) {
                updateUseInfo(it.data)
            }
        }
        observeOnEach(deviceDao.deviceListCountFlow(AccountPreference.accountName)) {
            // A count above 1 uses the plural string and 0 or 1 the singular one; the count fills
            // the format argument.
            binding.btnItemDeviceCount.setRightText( getString(if(it > 1) R.string.personal_devices_count else R.string.personal_device_once,it))
        }

        // Called after the observers are set up, so the fetched result reaches the collector
        // above.
        vm.queryUseInfo()
    }
}
