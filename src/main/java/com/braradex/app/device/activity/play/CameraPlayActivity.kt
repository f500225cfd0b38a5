package com.braradex.app.device.activity.play

import android.os.Environment
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.airbnb.mvrx.viewModel
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.example.channel_base.AdManagerFactory
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.braradex.app.device.R
import com.braradex.app.device.activity.play.fragment.ICameraPlayView
import com.braradex.app.device.databinding.ActivityCameraPlayerBinding
import com.braradex.app.device.databinding.LayoutLandCameraPlayerBinding
import com.braradex.app.device.manager.DeviceFacadeDelegate
import com.braradex.app.device.popup.CloudExpirePopup
import com.braradex.app.device.utils.IdleTimeoutManager
import com.braradex.app.device.utils.NavigationManager
import com.braradex.app.device.utils.ScreenConfigure
import com.braradex.app.device.utils.ServiceConfiguration
import com.braradex.app.device.vm.CardPlayBackViewModel
import com.braradex.app.device.vm.CloudPlayBackViewModel
import com.braradex.app.device.vm.DeviceControlViewModel
import com.braradex.app.device.vm.DevicePlayViewModel
import com.braradex.app.device.vm.LiveNetworkViewModel
import com.braradex.app.web.WebPageDelegate
import com.braradex.core.common.ktx.bindEventBus
import com.braradex.core.common.utils.AccountPreference
import com.braradex.core.data.database.model.DeviceEntity
import com.braradex.core.network.method.CloudStrategyManager
import com.braradex.core.network.repository.YTAppLogRepository
import com.brirolin.core.device.talk.DeviceTalkback
import com.brirolin.core.media.captor.MediaCaptor
import com.brirolin.core.trouble.shooting.entry.DebuggingAssistant
import com.brirolin.core.universal.instructions.PtzInstruction
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job

@AndroidEntryPoint
class CameraPlayActivity : Hilt_CameraPlayActivity<ActivityCameraPlayerBinding>(), ICameraPlayView {

    internal val vm: DevicePlayViewModel by viewModel()
    internal val cloudVM: CloudPlayBackViewModel by viewModel()
    private val cardVM: CardPlayBackViewModel by viewModel()
    internal val liveNetworkVM: LiveNetworkViewModel by viewModel()
    internal val controlVM: DeviceControlViewModel by viewModel()

    internal val tag = "CameraPlayActivity"

    @Inject lateinit var io: CoroutineDispatcher
    @Inject
    lateinit var ytAppLogRepository: YTAppLogRepository

    @JvmField
    var interstitialAd = false

    private var liveFrameNum: Long = 0

    @JvmField
    var isWifi: Boolean = false

    @JvmField
    var deviceName = ""

    @JvmField
    var deviceId: String? = null
    @JvmField
    var limitSD: Boolean = false

    @JvmField
    var openIndex = 0

    /**
     * Path of the DCIM folder under the external storage root.
     */
    private var albumPath = Environment.getExternalStorageDirectory().toString() + File.separator + Environment.DIRECTORY_DCIM

    internal val isQueryProperties = AtomicBoolean(false)
    private val showNoServiceTip = AtomicBoolean(false)

    private val showAlphaAnimation by lazy { AlphaAnimation(0f, 1f) }
    internal val hideAlphaAnimation by lazy { AlphaAnimation(1f, 0f) }

    // Landscape layout, added on top of the content and hidden until needed
    private val landBinding by lazy {
        // -1, -1 is MATCH_PARENT for both sides. The layout is added to the content view only on
        // first access, so reading landBinding once is enough to attach it.
        LayoutLandCameraPlayerBinding.inflate(layoutInflater, null, false).apply {
            addContentView(root, ViewGroup.LayoutParams(-1, -1))
            root.isVisible = false
        }
    }

    /**
     * Runs at construction, before initView.
     */
    init {
        bindEventBus()
    }

    private var deviceEntity: DeviceEntity? = null
    private var viewpagerAdapter: ViewPagerAdapter? = null

    internal var ptzInstruction: PtzInstruction? = null

    private var touchTalkPreIsMute = false
    internal var isOnPause = false

    private var isDeviceOpen: Boolean? = null

    private var countDownJob: Job? = null

    private var deviceTalkback: DeviceTalkback? = null
    private var isFullScreen = false
    internal var isSupportMicAEC = false
    private var isSupportPtzReset = false
    internal var mediaCaptor: MediaCaptor? = null
    internal var prevMute = false
    private var rendered = false
    private var screenConfigure: ScreenConfigure? = null

    override fun getBinding(inflater: LayoutInflater): ActivityCameraPlayerBinding = ActivityCameraPlayerBinding.inflate(inflater)

    /**
     * Touches restart the idle timeout only when not on Wi-Fi; on Wi-Fi this override does
     * nothing.
     */
    override fun onUserInteraction() {
        if (!isWifi) {
            LogUtils.d(tag, "onUserInteraction IdleTimeoutManager reset")
            IdleTimeoutManager.reset()
        }
    }

    override fun initView() {
        super.initView()
        // Every later deviceId!! in this method relies on this early exit; with no id the screen
        // closes before any view or view model is set up.
        if (deviceId == null) {
            finish() //异常 id 未初始化以及持久化
            return
        }
        val middlePageUrl = ServiceConfiguration.getMiddlePageUrl(deviceId!!)
        // The marketing page is layered over the player only when a URL is configured for this
        // device and openIndex is 0.
        if (middlePageUrl.isNotEmpty() && openIndex == 0) {
            val marketingView = FrameLayout(this).apply {
                layoutParams = ViewGroup.LayoutParams(-1, -1)
                binding.root.addView(this)
            }
            val url = NavigationManager.createPlatformUrl(
                url = middlePageUrl,
                deviceName = deviceName,
                uuid = deviceId!!
            )
            // The delegate field stays non-null only while the marketing page is on screen; the
            // close callback clears it so the destroyed WebView is not reached again.
            marketingDelegate = WebPageDelegate(this, this, marketingView, url)
                .also {
                    it.setCloseMarketingPage {// 退出营销页面
                        binding.root.removeView(marketingView)
                        // 释放 AgentWeb 的内存
                        marketingDelegate?.agentWeb?.webCreator?.webView?.destroy()
                        marketingDelegate = null
                    }
                }
            marketingDelegate?.init()
        }
        // Keeps the display awake for as long as this window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The facade delegate is set on the view model before the proxy is initialised and before
        // the views and listeners below are wired up.
        vm.deviceFacadeDelegate = DeviceFacadeDelegate(deviceId!!, vm.daoWrapper)
        vm.initialDeviceFacadeProxy(deviceId!!)
        cloudVM.deviceId = deviceId
        initDeviceInfoView()
        initViewPager()
        playerListener()
        initBottomNav()
        initCloudPlaybackListener()
        initVMListener()
        // The quality label is left unchanged when no current quality is known for this device.
        liveNetworkVM.getCurrentQuality(deviceId!!)?.let { updateQualityText(it) }
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                super.onLeftClick(titleBar)
                finish()
            }

            override fun onRightClick(titleBar: TitleBar?) {
                super.onRightClick(titleBar)
                deviceId?.let {
                    ARouter.getInstance().build("/device/settings").withString("deviceId", it).navigation()
                }
            }
        })
        if (AccountPreference.isDeveloperMode) {
            // The debugging assistant is attached to the title bar only in developer mode.
            DebuggingAssistant.attach(this, binding.titleBar).deviceId = deviceId
        }
        if (interstitialAd) {
            AdManagerFactory.csj().tablePlaque(this, AccountPreference.adsConfig.csj?.interstitialId) { }
        }
        // The expiry popup appears only when the cloud service has expired, the popup's own rule
        // allows it, and the account is not overseas.
        deviceId?.takeIf { CloudStrategyManager.getCloudExpire(it) }?.let {
            if (!CloudExpirePopup.shouldShow(this, it)) return@let
            if (!AccountPreference.isOversea) {
                var title = ""
                var hint = ""
                var buyBtn = ""
                // Any value other than 1 or 2 leaves the title, hint and button text empty.
                when (CloudStrategyManager.getCloudValue(it)) {
                    1 -> {
                        title = getString(R.string.unlock_cloud_server)
                        hint = getString(R.string.unlock_cloud_server_hint)
                        buyBtn = getString(R.string.buy_now)
                    }

                    2 -> {
                        title = getString(R.string.cloud_stop_videos_title)
                        hint = getString(R.string.cloud_stop_videos_hint)
                        buyBtn = getString(R.string.renew_now)
                    }
                }
                xPopup.asCustom(CloudExpirePopup(this, it, title, hint, buyBtn) {
                    // Here it is the loaded device entity, not the id; when the entity has not
                    // been loaded yet, the buy action only logs a warning.
                    deviceEntity?.let {
                        NavigationManager.openService(
                            activity = this@CameraPlayActivity,
                            deviceEntity = it,
                            menuGroupName = "cloudExpireToastToBuy",
                            key = "cloudExpireToastToBuy"
                        )
                    } ?: LogUtils.w(tag, "initView CloudExpirePopup deviceEntity is null")
                }).show()
            }
        }
    }

    private var marketingDelegate: WebPageDelegate? = null

    private var isOwner = false
}
