/*
 * Hosts one camera device by its deviceId and plays it in a single PlayerView, which switches
 * between play modes 0, 1 and 2; the idle-timeout handler stops live, cloud and card playback for
 * these in that order. A portrait control bar and a lazily attached landscape overlay carry the
 * same buttons: mute, talk, quality, speed, screenshot, recording and pan-tilt control. Both bars
 * are kept in step by helpers that always update the pair. initView first gives the view model the
 * device facade, then builds the pager, player callbacks, tabs and observers. onResume checks
 * whether the device is online and connects the player. The first successful connection, gated by
 * isQueryProperties, queries device status, which creates the MediaCaptor and the zoom level.
 * Device records, attributes, mute state and cloud and card playback events reach the views
 * through flows that are collected for the activity's lifetime.
 */
package com.braradex.app.device.activity.play

import android.annotation.SuppressLint
import android.graphics.Bitmap
import com.blankj.utilcode.util.ImageUtils
import com.braradex.core.common.ktx.createThumbnailPath
import com.braradex.core.data.utils.asResult
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.util.Consumer
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import coil.Coil
import coil.load
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import com.airbnb.mvrx.viewModel
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.braradex.app.device.R
import com.braradex.app.device.activity.play.fragment.ActionsFragment
import com.braradex.app.device.activity.play.fragment.CloudPlayBackFragment
import com.braradex.app.device.activity.play.fragment.ICameraPlayView
import com.braradex.app.device.activity.play.fragment.RecordFragment
import com.braradex.app.device.activity.play.fragment.YunFragment
import com.braradex.app.device.databinding.ActivityCameraPlayerBinding
import com.braradex.app.device.databinding.LayoutLandCameraPlayerBinding
import com.braradex.app.device.databinding.LayoutSingleFilterItemBinding
import com.braradex.app.device.event.UnbindDeviceEvent
import com.braradex.app.device.manager.DeviceFacadeDelegate
import com.braradex.app.device.popup.CloudExpirePopup
import com.braradex.app.device.popup.CommonSinglePopup
import com.braradex.app.device.popup.attach
import androidx.appcompat.widget.AppCompatImageView
import com.braradex.app.device.popup.LandSingleSelectPopup
import com.braradex.app.device.popup.SpeedLimitPopup
import com.braradex.app.device.utils.IdleTimeoutManager
import com.braradex.app.device.utils.NavigationManager
import com.braradex.app.device.utils.ScreenConfigure
import com.braradex.app.device.utils.ServiceConfiguration
import com.braradex.app.device.utils.asIconResId
import com.braradex.app.device.utils.asLabelResId
import com.braradex.app.device.utils.asTime
import com.braradex.app.device.utils.convertScreenConfigure
import com.braradex.app.device.utils.isUHD
import com.braradex.app.device.view.PlayerView
import com.braradex.app.device.vm.CardPlayBackEvent
import com.braradex.app.device.vm.CardPlayBackViewModel
import com.braradex.app.device.vm.CloudPlayBackActions
import com.braradex.app.device.vm.CloudPlayBackEvent
import com.braradex.app.device.vm.CloudPlayBackViewModel
import com.braradex.app.device.vm.DeviceControlEvents
import com.braradex.app.device.vm.DeviceControlViewModel
import com.braradex.app.device.vm.DevicePlayActions
import com.braradex.app.device.vm.DevicePlayViewModel
import com.braradex.app.device.vm.LiveNetworkActions
import com.braradex.app.device.vm.LiveNetworkState
import com.braradex.app.device.vm.LiveNetworkViewModel
import com.braradex.app.device.vm.PresetPointScreen
import com.braradex.app.web.WebPageDelegate
import com.braradex.core.common.base.BaseBindingActivity
import com.braradex.core.common.dispatcher.Dispatcher
import com.braradex.core.common.dispatcher.LatteDispatchers
import com.braradex.core.common.ktx.bindEventBus
import com.braradex.core.common.ktx.getColorCompat
import com.braradex.core.common.ktx.showFailedToast
import com.braradex.core.common.ktx.showSuccessToast
import com.braradex.core.common.utils.AccountPreference
import com.braradex.core.common.utils.LiveNetworkShowConfigure
import com.braradex.core.common.utils.PermissionInterceptor
import com.braradex.core.common.utils.countdown
import com.braradex.core.common.utils.showLiveAudioPermission
import com.braradex.core.common.utils.showStoragePermissionByPlay
import com.braradex.core.common.utils.tgRequest
import com.braradex.core.data.database.model.DeviceEntity
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.result.isSuccess
import com.braradex.core.network.method.CloudStrategyManager
import com.braradex.core.network.method.SpeedLimitManager
import com.braradex.core.network.repository.YTAppLogRepository
import com.braradex.core.ui.ktx.hideAlphaAnimation
import com.braradex.core.ui.ktx.showAlphaAnimation
import com.braradex.core.ui.view.pan.PanView
import com.brirolin.ai.iot.core.media.capture.video.CodecType
import com.brirolin.core.data.structure.Ret
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.device.facade.Status
import com.brirolin.core.device.talk.DeviceTalkback
import com.brirolin.core.media.captor.MediaCaptor
import com.brirolin.core.media.render.AudioMode
import com.brirolin.core.media.source.impl.Speed
import com.brirolin.core.media.source.impl.live.LiveResolutions
import com.brirolin.core.trouble.shooting.entry.DebuggingAssistant
import com.brirolin.core.universal.instructions.Coordinate
import com.brirolin.core.universal.instructions.PtzInstruction
import com.example.channel_base.AdManagerFactory
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ImmersionBar
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupPosition
import com.lxj.xpopup.impl.ConfirmPopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.tg.data.media.MediaDecoderConfig
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import reactivecircus.flowbinding.android.view.touches

/**
 * Implements ICameraPlayView through the overrides below (onChangeMedia, ptzMove, ptzReset,
 * ptzTurnTo, updateErrorUi, currentPlayMode, withDeviceFacade, showLoading), so that callers
 * holding only that interface can drive the player and the pan-tilt head through this activity.
 */
@AndroidEntryPoint(BaseBindingActivity::class)
class CameraPlayActivity : Hilt_CameraPlayActivity<ActivityCameraPlayerBinding>(), ICameraPlayView {

    /**
     * Each view model is created with the Mavericks viewModel() delegate. vm receives the device
     * facade delegate in initView, and the player, pan-tilt and talkback code all go through that
     * delegate. cloudVM and cardVM drive the cloud and card playback timelines. liveNetworkVM
     * keeps the mute, quality, operation-bar and info-overlay settings. controlVM handles device
     * switch, status and zoom.
     */
    internal val vm: DevicePlayViewModel by viewModel()
    internal val cloudVM: CloudPlayBackViewModel by viewModel()
    private val cardVM: CardPlayBackViewModel by viewModel()
    internal val liveNetworkVM: LiveNetworkViewModel by viewModel()
    internal val controlVM: DeviceControlViewModel by viewModel()

    internal val tag = "CameraPlayActivity"

    /**
     * Injected IO dispatcher; querySupportedResolutions and both quality dialogs use it to run the
     * player's resolution query off the main thread.
     */
    @Inject
    @Dispatcher(LatteDispatchers.IO)
    lateinit var io: CoroutineDispatcher
    @Inject
    lateinit var ytAppLogRepository: YTAppLogRepository

    /**
     * When true, initView requests an interstitial ad as soon as the screen is set up.
     */
    @JvmField
    var interstitialAd = false

    private var liveFrameNum: Long = 0

    /**
     * Filled from the route, then overwritten by the device record in initDeviceInfoView. While
     * false, onUserInteraction resets the idle timer and platformBusiness may show the speed-limit
     * popup. The offline error hides its network button when this is false.
     */
    @Autowired
    @JvmField
    var isWifi: Boolean = false

    /**
     * Used only to build the marketing page URL in initView.
     */
    @JvmField
    var deviceName = ""

    /**
     * Filled from the route; initView finishes the activity when it is null. Most later code
     * dereferences it with !!, so it relies on that early exit.
     */
    @Autowired
    @JvmField
    var deviceId: String? = null
    /**
     * Passed negated as showCard to the record page, so true hides card playback there.
     */
    @JvmField
    var limitSD: Boolean = false

    /**
     * Tab to open first. Values above 1 switch the renderer to 1 and select that tab in
     * initBottomNav. The marketing page is shown only when this is 0.
     */
    @JvmField
    var openIndex = 0

    private var albumPath = Environment.getExternalStorageDirectory().toString() + File.separator + Environment.DIRECTORY_DCIM

    /**
     * One-shot gate for queryDeviceStatus after a connection. The connect callback flips it from
     * false to true with compareAndSet, and checkOnLineState clears it before reconnecting, so
     * each new connection queries status once.
     */
    internal val isQueryProperties = AtomicBoolean(false)
    private val showNoServiceTip = AtomicBoolean(false)

    private val showAlphaAnimation by lazy { AlphaAnimation(0f, 1f) }
    internal val hideAlphaAnimation by lazy { AlphaAnimation(1f, 0f) }

    // Landscape layout, added on top of the content and hidden until needed
    private val landBinding by lazy {
        // The layout is added to the content view only on first access, so reading landBinding once
        // is enough to attach it.
        LayoutLandCameraPlayerBinding.inflate(layoutInflater, null, false).apply {
            addContentView(root, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))
            root.isVisible = false
        }
    }

    init {
        // Runs at construction, before onCreate, registering the instance so onEvent can receive
        // UnbindDeviceEvent.
        bindEventBus()
    }

    /**
     * Latest device record from getDeviceAndAttr; null until the first success. Until then,
     * battery and 9:16 checks read as false and the battery level falls back to 50.
     */
    private var deviceEntity: DeviceEntity? = null
    private var viewpagerAdapter: ViewPagerAdapter? = null

    /**
     * Assigned in playerListener only when vm has a facade delegate. ptzMove, ptzReset, ptzTurnTo
     * and requestPtzPosition read it without a check, so they require that assignment.
     */
    internal lateinit var ptzInstruction: PtzInstruction

    private var touchTalkPreIsMute = false
    internal var isOnPause = false

    /**
     * Device power state: null while unknown, otherwise taken from the device record or from a
     * DeviceSwitchEvent. checkDeviceSwitch does nothing while it is null.
     */
    private var isDeviceOpen: Boolean? = null

    /**
     * Countdown that hides the screenshot preview; it is replaced on each new shot and cancelled
     * in onDestroy.
     */
    private var countDownJob: Job? = null

    private var deviceTalkback: DeviceTalkback? = null
    /**
     * Set at the end of switchFullScreen; updateController reads it to choose which bar to
     * animate.
     */
    private var isFullScreen = false
    /**
     * Read from the device attributes. When true, talk works by the toggle button and the captor
     * uses communication audio mode. When false, ignoreOnGuide lets press-to-talk through and
     * playback is muted while talking.
     */
    internal var isSupportMicAEC = false
    /**
     * From the device attributes; ptzReset refuses to send anything while it is false.
     */
    private var isSupportPtzReset = false
    /**
     * Created at most once, by mediaCaptorConfigure after a device status query; talk actions do
     * nothing while it is null.
     */
    internal var mediaCaptor: MediaCaptor? = null
    /**
     * Player mute state saved when press-to-talk starts and restored by touchEndTalk.
     */
    internal var prevMute = false
    /**
     * Set on the first rendered live frame, so supported resolutions are queried once per activity
     * instance.
     */
    private var rendered = false
    /**
     * Screen settings from the device attributes; its codecType picks the MediaCaptor codec, with
     * AVC when this is still null.
     */
    private var screenConfigure: ScreenConfigure? = null

    override fun getBinding(inflater: LayoutInflater): ActivityCameraPlayerBinding = ActivityCameraPlayerBinding.inflate(inflater)

    /**
     * Only devices not on Wi-Fi restart the idle countdown that platformBusiness started; Wi-Fi
     * devices let it run regardless of touches.
     */
    override fun onUserInteraction() {
        if (!isWifi) {
            LogUtils.d(tag, "onUserInteraction IdleTimeoutManager reset")
            IdleTimeoutManager.reset()
        }
    }

    /**
     * Setup order matters: the facade delegate is assigned before playerListener, because
     * playerListener reads it to initialise media and build ptzInstruction. Observers are attached
     * before any data request in initData.
     */
    override fun initView() {
        super.initView()
        if (deviceId == null) {
            finish() //异常 id 未初始化以及持久化
            return
        }
        val middlePageUrl = ServiceConfiguration.getMiddlePageUrl(deviceId!!)
        // A marketing web page is stacked over the whole layout when the device has a middle-page
        // URL and the screen opened on the first tab.
        if (middlePageUrl.isNotEmpty() && openIndex == 0) {
            val marketingView = FrameLayout(this).apply {
                layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
                binding.root.addView(this)
            }
            val url = NavigationManager.createPlatformUrl(
                baseUrl = middlePageUrl,
                deviceName = deviceName,
                deviceId = deviceId!!
            )
            marketingDelegate = WebPageDelegate(this, this, marketingView, url)
                .also {
                    // The close callback removes the overlay and destroys its WebView;
                    // onBackPressed hands back presses to the delegate while it exists.
                    it.closeMarketingPage = {// 退出营销页面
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
        vm.deviceFacadeDelegate = DeviceFacadeDelegate(deviceId!!, vm.daoWrapper)
        vm.initialDeviceFacadeProxy(deviceId!!)
        cloudVM.deviceId = deviceId
        initDeviceInfoView()
        initViewPager()
        playerListener()
        initBottomNav()
        initCloudPlaybackListener()
        initVMListener()
        // Restores the label and icon of the quality the user last picked for this device, if any,
        // before the stream starts.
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
            DebuggingAssistant.attach(this, binding.titleBar).deviceId = deviceId
        }
        if (interstitialAd) {
            AdManagerFactory.csj().tablePlaque(this, AccountPreference.adsConfig.csj?.interstitialId) { }
        }
        // The cloud-expiry popup needs three things: the expire flag for this device,
        // CloudExpirePopup.shouldShow agreeing, and a non-oversea account. Cloud value 1 selects
        // the unlock and buy-now texts, 2 the stopped-videos and renew texts; any other value
        // leaves all three texts empty.
        deviceId?.takeIf { CloudStrategyManager.getCloudExpire(it) }?.let {
            if (!CloudExpirePopup.shouldShow(this, it)) return@let
            if (!AccountPreference.isOversea) {
                var title = ""
                var hint = ""
                var buyBtn = ""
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
                // The buy action needs deviceEntity to open the service page. If the device record
                // has not arrived yet, the tap only logs a warning.
                xPopup.asCustom(CloudExpirePopup(this, it, title, hint, buyBtn) {
                    deviceEntity?.let {
                        NavigationManager.openService(
                            context = this@CameraPlayActivity,
                            device = it,
                            umengName = "cloudExpireToastToBuy",
                            eventPath = "cloudExpireToastToBuy"
                        )
                    } ?: LogUtils.w(tag, "initView CloudExpirePopup deviceEntity is null")
                }).show()
            }
        }
    }

    private var marketingDelegate: WebPageDelegate? = null

    private var isOwner = false

    /**
     * In full screen, the landscape back button and info bar fade in or out and the portrait info
     * bar is forced gone. In portrait, the whole landscape overlay is forced gone and only the
     * portrait info bar fades.
     */
    private fun updateController(show: Boolean) {
        if (isFullScreen) {
            if (show) {
                landBinding.btnBack.showAlphaAnimation()
                landBinding.floatInfo.showAlphaAnimation()
            } else {
                landBinding.btnBack.hideAlphaAnimation()
                landBinding.floatInfo.hideAlphaAnimation()
            }
            binding.floatInfo.visibility = View.GONE
        } else {
            landBinding.root.visibility = View.GONE
            if (show) {
                binding.floatInfo.showAlphaAnimation()
            } else {
                binding.floatInfo.hideAlphaAnimation()
            }
        }
    }

    /**
     * Requests the mute state, cloud service list and cloud categories. Their results come back
     * through the liveNetworkVM and cloudVM observers set in initVMListener.
     */
    override fun initData() {
        super.initData()
        val id = deviceId
        if (id != null) {
            liveNetworkVM.getMuteState(id)
            cloudVM.handle(CloudPlayBackActions.QueryService(id))
            cloudVM.handle(CloudPlayBackActions.QueryCategory(id))
        } else {
            LogUtils.w(tag, "initData deviceId is null")

        }
    }

    /**
     * A back press first leaves landscape, then lets an open marketing page consume it, and only
     * then closes the activity.
     */
    override fun onBackPressed() {
        if (landBinding.root.visibility == View.VISIBLE) {
            switchFullScreen(false)
            return
        }
        if (marketingDelegate?.onBackPressed() == true) return
        super.onBackPressed()
    }

    private fun initVMListener() {

        //播控栏
        vm.onEach {
            // Every state change re-applies controller visibility and the signal icon;
            // setSignalIcon returns early outside play mode 0.
            updateController(it.showControlBar)
            setSignalIcon(
                networkType = it.signal?.networkType,
                signalLevel = it.signal?.signalLevel,
                isWifi = deviceEntity?.isWifi()
            )
        }

        // PlayStorage restarts card playback with a stop and then a start before seeking to the
        // event time. NoFindRecord4List pauses and shows an error with no button, asking the user
        // to scroll the timeline.
        cardVM.observeViewEvents { event ->
            when (event) {
                is CardPlayBackEvent.PlayStorage -> {
                    binding.playerView.stopCard()
                    binding.playerView.startCard()
                    binding.playerView.playStorage(event.time)
                }

                is CardPlayBackEvent.PauseRecord -> {
                    binding.playerView.pauseRecord()
                }

                is CardPlayBackEvent.NoFindRecord4List -> {
                    binding.playerView.pauseRecord()
                    binding.playerView.setError(errLabel = R.string.no_video_please_to_scroll, hideButton = true)
                        .showError()
                }

                else -> {}
            }
        }

        //动态网速展示
        liveNetworkVM.onAsync(LiveNetworkState::showConfigure) {
            binding.apply {
                tvFps.visibility = if (it.showFrameRate) View.VISIBLE else View.GONE
                tvNetworkSpeed.visibility = if (it.showSpeed) View.VISIBLE else View.GONE
                batteryProgress.visibility =
                    if (it.showBattery && deviceEntity?.isBattery() == true) View.VISIBLE else View.GONE
                playSignal.visibility = if (it.showSign) View.VISIBLE else View.GONE
            }
        }

        // The speed text and battery bar change only while visible. The battery level comes from
        // deviceEntity.qoe, with 50 and not charging as defaults while the record is missing.
        liveNetworkVM.onEach {
            if (binding.tvNetworkSpeed.visibility == View.VISIBLE) {
                binding.tvNetworkSpeed.text = it.netSpeed
            }
            //更新电量信息
            if (binding.batteryProgress.visibility == View.VISIBLE) {
                val batteryLevel = deviceEntity?.qoe ?: 50
                val charging = deviceEntity?.charging ?: false
                binding.batteryProgress.apply {
                    setBatteryLevel(batteryLevel)
                    setCharging(charging)
                }
            }
        }

        //云回放mvrx
        cloudVM.onEach {
            if (!it.alarmList.isNullOrEmpty()) {
                LogUtils.i(tag, "ViewModel size ${it.alarmList.size}, ${it.totalCount}")
                marketingDelegate?.onPushEvent(it.alarmList)
            }

            if (it.serverList != null) {
                val plans = it.serverList.list.map { v ->
                    v?.planService
                }
                marketingDelegate?.onAccessoryEvent(plans)
            }

        }

        // An open switch resumes playback. A closed one calls checkDeviceSwitch, which in play
        // mode 0 pauses and offers a turn-on button.
        observeOnEach(controlVM.viewEvents.stream()) {
            when (it) {
                is DeviceControlEvents.DeviceSwitchEvent -> {
                    isDeviceOpen = it.isOpen
                    if (it.isOpen) {
                        binding.playerView.onResume()
                    } else {
                        checkDeviceSwitch()
                    }
                }

                else -> {}
            }
        }

        // The mute flag is stored on the player as well as applied, so the first-frame callback
        // can re-apply it after a reconnect.
        liveNetworkVM.onAsync(LiveNetworkState::liveStatus) {
            binding.playerView.lastLiveAudioMute = it.isMute
            binding.playerView.switchAudio(it.isMute)
            updateMuteUI(it.isMute)
        }
    }

    private fun playerListener() {
        // initMedia binds the player to the device facade, and its return value builds
        // ptzInstruction. Without a delegate neither happens.
        vm.deviceFacadeDelegate?.let {
            ptzInstruction =
                PtzInstruction(binding.playerView.initMedia(it.deviceFacade))
        }
        // Runs on each first live frame: it keeps the portrait info bar hidden while landscape is
        // showing, re-applies the stored mute state and starts the controller auto-hide.
        binding.playerView.setObserveLiveFirstFrameRendered {

            binding.floatInfo.isGone = landBinding.root.isVisible

            // 渲染完第一帧，查询一下分辨率
            if (!rendered) {
                rendered = true
                querySupportedResolutions()
            }
            binding.playerView.switchAudio(binding.playerView.lastLiveAudioMute)
            updateMuteUI(binding.playerView.lastLiveAudioMute)

            vm.hideController()
        }
        // When the device drops the connection, a toast is shown and the activity finishes after
        // 3000 ms. The delay runs in lifecycleScope, so it is cancelled if the activity is
        // destroyed first.
        binding.playerView.setObserveDeviceLose {
            ToastUtils.showShort("设备侧主动断开了连接，将在3秒后自动关闭页面")
            flow {
                delay(3000)
                emit(Unit)
            }
                .onEach {
                    finish()
                }
                .launchIn(lifecycleScope)
        }

        // Runs on every successful connection. Status is queried only when the delegate exists and
        // isQueryProperties was still false. Device info and platformBusiness run each time.
        binding.playerView.setObserveDeviceConnectSuccess {

            cardVM.sendConnectedEvent()

            if (vm.deviceFacadeDelegate != null && isQueryProperties.compareAndSet(false, true)) {
                queryDeviceStatus()
            }

            // 查询设备信息
            vm.handle(DevicePlayActions.QueryInfo(deviceId!!))

            // 执行平台业务逻辑
            platformBusiness()
        }

        binding.playerView.setOnStorageReceiveNextPart {
            LogUtils.d(tag, "卡回放开始时间: ${it.asTime()}")
        }
        // Card and cloud playback positions are forwarded to their view models, which move their
        // timelines.
        binding.playerView.setOnStorageTimeUpdate {
            cardVM.timeUpdate(it)
        }
        binding.playerView.setOnCloudStorageTimeUpdate {
            cloudVM.updateTime(it)
        }
        // Once a playback stream renders, the speed label and mute button are synced with the
        // player's current values.
        binding.playerView.setObserveBackFirstFrameRendered {
            LogUtils.d(tag, "第一帧渲染完成")
            binding.playerView.currentSpeed()?.let { speed -> updateSpeedText(speed) }
            updateMuteUI(binding.playerView.isMute())
        }
        // On a play-mode change, the info overlay is recomputed: it is shown in mode 0 and hidden
        // otherwise. Mute and speed labels are re-read from the player.
        binding.playerView.setOnPlayModelActiveChange {
            deviceId?.let(::checkNetworkInfoUI)
            updateMuteUI(binding.playerView.isMute())
            binding.playerView.currentSpeed()?.let { speed -> updateSpeedText(speed) }
        }
        // The FPS callback is moved to the UI thread before it touches the view; it writes only
        // while the FPS view is visible.
        binding.playerView.setOnFpsChange {
            runOnUiThread {
                if (binding.tvFps.isVisible) {
                    binding.tvFps.text = "${it}fps"
                }
            }
        }
        // A connection status other than SUCCESS, outside mode 1, while screen recording, calls
        // screenRecordStart. That call passes canClick and the storage check, then stops or starts
        // recording according to isRecording.
        binding.playerView.setObserveConnectStatus {
            if (it.status != Status.SUCCESS && binding.playerView.playMode != 1 && binding.playerView.isScreenRecording) {// 录屏过程中连接断开时，重新开始录屏
                screenRecordStart()
            }
        }
    }

    /**
     * Restores whether the portrait operation bar was shown, then observes the device record and
     * attributes. Each success is applied to the views.
     */
    private fun initDeviceInfoView() {

        if (deviceId == null) return

        binding.portControl.root.isVisible =
            liveNetworkVM.getOperationBarState(deviceId!!)

        observeOnEach(vm.getDeviceAndAttr(deviceId!!)) { result ->
            if (result is LatteResult.Success) {
                deviceEntity = result.data.device
                isWifi = result.data.device.isWifi()
                isOwner = result.data.device.isOwner
                // Devices with a 9:16 picture get no full-screen button; the content ratio is
                // recomputed for the current page.
                binding.btnScreenChange.isGone = result.data.device.isNineSixteenRatio()
                updateVideoContentLayoutByFragment(binding.viewPager.currentItem)
                val thumbnailImageView = binding.playerView.thumbnailImageView
                // The saved thumbnail is loaded into the player's placeholder image through Coil's
                // shared loader, with a default shot while it loads.
                val imageLoader = Coil.imageLoader(thumbnailImageView.context)
                val request = ImageRequest.Builder(thumbnailImageView.context)
                    .data(result.data.device.thumbnail)
                    .target(thumbnailImageView)
                    .placeholder(R.mipmap.ic_play_default_shot)
                    .build()
                imageLoader.enqueue(request)
                binding.titleBar.setLeftTitle(result.data.device.name)
                // 设置麦克风状态
                val micState = result.data.attrValue?.data?.get("mic_state") as? Boolean
                micState?.let { isMute ->
                    if (binding.playerView.playMode == 0) {
                        binding.portControl.btnMute.tag = isMute
                        landBinding.btnMute.tag = isMute

                        if (isMute) {
                            updateMuteUI(binding.playerView.isMute())
                        } else if (!binding.playerView.isMute()) {
                            updateMuteUI(true)
                            binding.playerView.switchAudio(true)
                        }
                    }
                }
                // For an online device, the power state is taken from the record only before
                // controlVM's first status check. Playback then resumes if the device is open. An
                // offline record pauses playback and shows the offline error.
                if (result.data.device.online) {// 只需要在线的时候进行判断
                    if (!controlVM.isFirstCheckStatus) {
                        isDeviceOpen = result.data.device.isOpen
                        isDeviceOpen?.let { binding.playerView.setDeviceOpen(it) }
                        checkDeviceSwitch { binding.playerView.onResume() }
                    }
                } else {
                    binding.playerView.onPause()
                    binding.floatInfo.isGone = true
                    updateOfflineUI()
                }
            }
        }

        // Caches the pan-tilt reset, echo-cancel and screen settings. The landscape pan panel is
        // hidden without pan-tilt support, and its zoom buttons depend on zoom support.
        observeOnEach(vm.getDeviceAttr(deviceId!!)) { result ->
            if (result is LatteResult.Success) {
                isSupportPtzReset = result.data.isSupportPTZRest()
                isSupportMicAEC = result.data.isSupportMicAEC()
                screenConfigure = result.data.convertScreenConfigure()
                LogUtils.i(tag, "设备是否支持双向对讲: $isSupportMicAEC")
                val isSupportZoom = result.data.isSupportZoom()
                landBinding.yunPan.isGone = !result.data.isSupportPTZ()
                landBinding.yunPan.setZoomVisible(isSupportZoom)
            }
        }
    }

    /**
     * controlVM reports back with a zoom index. The captor is created first and then the zoom is
     * queried with that index; without a delegate nothing is queried.
     */
    internal fun queryDeviceStatus() {
        vm.deviceFacadeDelegate?.let {
            controlVM.queryDeviceStatus(it) { index ->
                mediaCaptorConfigure()
                queryZoom(index)
            }
        }
    }

    /**
     * Only acts in play mode 0 once the power state is known. An open device runs the optional
     * action; a closed one pauses and shows an error whose button calls openDevice. With a null
     * state, nothing happens at all.
     */
    internal fun checkDeviceSwitch(action: (() -> Unit)? = null) {
        if (isDeviceOpen != null && binding.playerView.playMode == 0) {
            if (isDeviceOpen!!) {
                if (action != null) {
                    action()
                }
            } else {
                binding.playerView.onPause()
                binding.playerView.setError(
                    R.mipmap.ic_video_load_error,
                    R.string.device_close,
                    R.string.device_turn_on,
                ) { openDevice() }.showError()
            }
        }
    }

    /**
     * Sends a switch-on command. Loading shows when the flow starts, and playback resumes only on
     * a successful result.
     */
    private fun openDevice() {
        vm.deviceFacadeDelegate?.let {
            it.updateDeviceSwitch(true)?.onStart {
                binding.playerView.showLoading()
            }?.observeOnEach {
                if (it.isSuccess()) {
                    binding.playerView.onResume()
                }
            }
        }
    }

    /**
     * Each return to the foreground rechecks whether the device is online, which reconnects or
     * resumes as needed.
     */
    override fun onResume() {
        super.onResume()
        isOnPause = false
        deviceId?.let {
            checkOnLineState(it)
        }
    }

    /**
     * Saves a thumbnail first, since saveThumbnail works only while the player reports live
     * playback, and then pauses the player.
     */
    override fun onPause() {
        super.onPause()
        saveThumbnail()
        isOnPause = true
        binding.playerView.onPause()
    }

    /**
     * Cancels the preview countdown, clears SpeedLimitManager's state and releases the player.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownJob?.cancel()
        SpeedLimitManager.reset()
        binding.playerView.onDestroy()
    }

    /**
     * 检查在线状态
     */
    private fun checkOnLineState(deviceId: String) {
        binding.playerView.showLoading()
        lifecycleScope.launch {
            vm.deviceFacadeDelegate?.let {
                it.queryServiceFlow()?.observeOnEach { result ->
                    if (result.isSuccess()) {
                        checkDeviceSwitch()
                    }
                }
            }
            vm.queryOnLineState(deviceId).collect { isOnline ->
                LogUtils.d(tag, "checkOnLineState isOnLine = $isOnline")
                if (isOnline) {
                    checkNetworkInfoUI(deviceId)
                    // When already connected, the status is queried directly. Otherwise
                    // isQueryProperties is cleared before connect(), so the connect callback
                    // queries it.
                    if (binding.playerView.isConnected()) {
                        queryDeviceStatus()
                    } else {
                        isQueryProperties.set(false)
                        binding.playerView.connect()
                    }
                    // In live mode, resuming waits for the power check; other modes resume
                    // directly.
                    if (binding.playerView.playMode == 0) {
                        checkDeviceSwitch { binding.playerView.onResume() }
                    } else {
                        binding.playerView.onResume()
                    }
                    updateMuteUI(binding.playerView.isMute)
                } else {
                    binding.playerView.onPause()
                    binding.floatInfo.visibility = View.GONE
                    updateOfflineUI()
                }
            }
        }
    }

    // ================== UI ====================================

    internal fun updateOfflineUI() {
        // Shows the offline error. The fourth argument hides the button for non-Wi-Fi devices. On
        // Wi-Fi devices, the button opens Wi-Fi setup for this device.
        binding.playerView.setError(
            R.mipmap.ic_live_offline,
            R.string.device_offline_tip,
            R.string.device_offline_change_network,
            !isWifi,
        ) {
            deviceId?.let { id ->
                ARouter.getInstance().build("/device/wifi_configure")
                    .withString(
                        "deviceId",
                        id,
                    )
                    .navigation()
            }
        }.showError()
    }

    // 更新信息
    private fun setSignalIcon(
        networkType: Int?,
        signalLevel: Int?,
        isWifi: Boolean?,
    ) {
        LogUtils.d(
            tag,
            "setSignalIcon networkType:$networkType signalLevel:$signalLevel playMode:${binding.playerView.playMode} isWifi:$isWifi",
        )
        if (binding.playerView.playMode != 0) {
            return
        }
        if (signalLevel != null && networkType != null) {
            binding.playSignal.visibility = View.VISIBLE
            if (networkType == 0 || networkType == 1) {
                when {
                    signalLevel in 0..30 -> binding.playSignal.setImageResource(R.drawable.ic_global_signal_wifi_4)
                    signalLevel in 31..60 -> binding.playSignal.setImageResource(
                        R.drawable.ic_global_signal_wifi_3,
                    )

                    signalLevel in 61..90 -> binding.playSignal.setImageResource(
                        R.drawable.ic_global_signal_wifi_2,
                    )

                    signalLevel in 91..100 -> binding.playSignal.setImageResource(
                        R.drawable.ic_global_signal_wifi_1,
                    )

                    else -> binding.playSignal.setImageResource(R.drawable.ic_global_signal_wifi_3)
                }
            } else {
                when {
                    signalLevel in 0..30 -> binding.playSignal.setImageResource(R.drawable.ic_global_signal_4g_4)
                    signalLevel in 31..60 -> binding.playSignal.setImageResource(R.drawable.ic_global_signal_4g_3)
                    signalLevel in 61..90 -> binding.playSignal.setImageResource(R.drawable.ic_global_signal_4g_2)
                    signalLevel in 91..100 -> binding.playSignal.setImageResource(R.drawable.ic_global_signal_4g_1)
                    else -> binding.playSignal.setImageResource(R.drawable.ic_global_signal_4g_3)
                }
            }
        } else {
            if (isWifi == true) {
                binding.playSignal.setImageResource(R.drawable.ic_global_signal_wifi_3)
            } else {
                binding.playSignal.setImageResource(R.drawable.ic_global_signal_4g_3)
            }
        }
    }

    /**
     * In live mode, this loads the stored overlay settings and then writes the defaults from
     * getCurLiveNetworkShowConfigure. Other modes hide speed, FPS and battery.
     */
    internal fun checkNetworkInfoUI(deviceId: String) {
        if (binding.playerView.playMode == 0) {
            liveNetworkVM.handle(LiveNetworkActions.QueryConfigureAction(deviceId))
            liveNetworkVM.handle(
                LiveNetworkActions.UpdateConfigureAction(
                    deviceId,
                    getCurLiveNetworkShowConfigure(),
                ),
            )
        } else {
            hideNetworkInfo()
        }
    }

    /**
     * Only the first flag depends on the device, being whether the record reports a battery; the
     * other four are fixed, and without a record the first is false.
     */
    private fun getCurLiveNetworkShowConfigure(): LiveNetworkShowConfigure {
        return LiveNetworkShowConfigure(
            deviceEntity?.isBattery() ?: false,
            false,
            true,
            true,
            true,
        )
    }

    private fun hideNetworkInfo() {
        binding.tvNetworkSpeed.isVisible = false
        binding.tvFps.isVisible = false
        binding.batteryProgress.isVisible = false
    }

    // 更新静音UI
    internal fun updateMuteUI(
        isMute: Boolean,
    ) {
        binding.portControl.btnMute.isSelected = isMute
        landBinding.btnMute.isSelected = isMute
    }

    /**
     * Builds the three tabs and maps them to pages. openIndex above 1 switches the renderer to 1
     * and selects that tab, which runs the listener; otherwise the renderer starts in 0.
     */
    private fun initBottomNav() {
        createFullTab()
        binding.camTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Live and control both force play mode 0, on pages 0 and 1. The record tab only
                // moves to page 2 and does not change the play mode here.
                val modeFragmentIndex = when (tab?.id) {
                    R.id.play_nav_live -> {
                        onChangeMedia(0)
                        0
                    }
                    R.id.play_nav_control -> {
                        onChangeMedia(0)
                        1
                    }
                    R.id.play_nav_record -> 2
                    else -> 0
                }

                // The ratio is set before the page changes, because only page 0 can use the 9:16
                // layout.
                updateVideoContentLayoutByFragment(modeFragmentIndex)
                binding.viewPager.setCurrentItem(modeFragmentIndex, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
        })
        if (openIndex > 1) {
            binding.playerView.switchRender(1)
            binding.camTab.getTabAt(openIndex)?.select()
        } else {
            binding.playerView.switchRender(0)
        }

        // 每个标签记录其对应的播放模式，录屏时禁止切换到其他模式
        for (i in 0 until binding.camTab.tabCount) {
            binding.camTab.getTabAt(i)?.view?.apply {
                tag = when (i) {
                    0, 1 -> 0
                    2 -> 1
                    else -> 2
                }
                setOnTouchListener { view, event ->
                    val tag = view.tag as? Int
                    val intercept = if (binding.playerView.isScreenRecording) {
                        tag == null || tag != binding.playerView.playMode
                    } else false

                    // 判断是否是 UP 事件
                    val upEvent = event.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_UP

                    if (upEvent && intercept) {
                        ToastUtils.showShort(R.string.screen_record_tip)
                    }

                    LogUtils.i(tag, "binding.camTab item touch:$i")

                    // 消耗事件，阻止其传递给 TabLayout
                    intercept
                }
            }
        }
    }

    /**
     * Clears and recreates the tabs. Their ids are the ones the selection listener switches on, so
     * they must stay in step with it.
     */
    private fun createFullTab() {
        binding.camTab.removeAllTabs()
        binding.camTab.addTab(
            binding.camTab.newTab().setId(R.id.play_nav_live).setText(R.string.play_nav_live_tv)
        )
        binding.camTab.addTab(
            binding.camTab.newTab().setId(R.id.play_nav_control)
                .setText(R.string.play_nav_control_tv)
        )
        binding.camTab.addTab(
            binding.camTab.newTab().setId(R.id.play_nav_record).setText(R.string.play_nav_record_tv)
        )
    }

    override fun showLoading() {
        binding.playerView.showLoading()
    }

    /**
     * Sends a preset jump through the facade's own pan-tilt instruction. A successful reply is
     * logged; a failure is ignored.
     */
    private fun turnToCompat(presetIndex: Int) {
        withDeviceFacade { deviceFacade ->
            // 跳转到预置位
            deviceFacade.instructionService.ptzInstruction?.turnTo(presetIndex) {
                if (it.success) {
                    // 表示跳转成功
                    LogUtils.e(tag, "跳转预置位返回>>$it")
                }
            }
        }
    }

    /**
     * A thumbnail is saved before any switch, while the old mode is still playing. The renderer
     * changes only when the mode differs, clearing error and loading views. Mode 0 shows talk and
     * quality and hides speed, and any other mode does the reverse; the network info follows the
     * same split.
     */
    override fun onChangeMedia(mode: Int) {
        // 切换媒体前先保存缩略图
        saveThumbnail()

        val isDirect = mode == 0
        // 切换
        if (mode != binding.playerView.playMode) {
            binding.playerView.apply {
                hideError()
                hideLoading()
                switchRender(mode)
                updateMuteUI(isMute)
            }
        }

        binding.portControl.apply {
            btnTalk.isVisible = isDirect
            btnQuality.isVisible = isDirect
            btnSpeed.isVisible = !isDirect
        }
        landBinding.apply {
            btnTalk.isVisible = isDirect
            btnQuality.isVisible = isDirect
            btnSpeed.isVisible = !isDirect
            btnYun.isVisible = isDirect
        }

        binding.tvNetworkSpeed.isVisible = isDirect
        binding.batteryProgress.isVisible = isDirect && deviceEntity?.isBattery() == true
        binding.playSignal.isVisible = isDirect
    }

    /**
     * Each short direction maps to a long-command code: up 1, down 2, left 3, right 6. When the
     * command completes, a long command with code 0 follows. Every other direction, STOP included,
     * goes through move with speed 0.
     */
    override fun ptzMove(direction: PtzInstruction.Direction) {
        // 点动方向发送长指令后随即发送停止指令，其余方向直接移动
        val action = when (direction) {
            PtzInstruction.Direction.SHORT_UP -> 1
            PtzInstruction.Direction.SHORT_DOWN -> 2
            PtzInstruction.Direction.SHORT_LEFT -> 3
            PtzInstruction.Direction.SHORT_RIGHT -> 6
            else -> null
        }
        if (action == null) {
            ptzInstruction.move(direction, 0) {
                LogUtils.d(tag, "单目预置位云台ptzMove it:$it")
            }
        } else {
            ptzInstruction.sendPtzLongCmd(action, 0, 0, 0, 0, 0) {
                ptzInstruction.sendPtzLongCmd(0, 0, 0, 0, 0, 0) {}
            }
        }
    }

    /**
     * Without reset support, only an error is logged. Otherwise the reset goes out with an empty
     * callback and a sent toast shows at once, without waiting for a reply.
     */
    override fun ptzReset() {
        if (!isSupportPtzReset) {
            LogUtils.e(tag, "不支持云台复位")
            return
        }
        ptzInstruction.reset(0) {}
        ToastUtils.showShort(R.string.control_send)
    }

    /**
     * Picks the most specific overload: index and coordinate together, else the index alone, else
     * the coordinate alone. With both null nothing is sent. Each reply shows a success toast, or a
     * failure toast with its message.
     */
    override fun ptzTurnTo(index: Int?, coordinate: Coordinate?) {
        val consumer = Consumer<Ret> {
            LogUtils.e(tag, "ptzTurnTo >> $it")
            if (it.success) {
                showSuccessToast(R.string.set_success)
            } else {
                showFailedToast(getString(R.string.set_failed) + " " + it.message)
            }
        }
        if (index != null && coordinate != null) {
            LogUtils.e(tag, "跳转到预置位， index, coordinate组合")
            ptzInstruction.turnTo(index, coordinate, consumer)
        } else if (index != null) {
            LogUtils.e(tag, "跳转到预置位， index")
            ptzInstruction.turnTo(index, consumer)
        } else if (coordinate != null) {
            LogUtils.e(tag, "跳转到预置位， coordinate")
            ptzInstruction.turnTo(coordinate, consumer)
        }
    }

    private fun updateSpeedText(speed: Speed) {
        binding.portControl.btnSpeedText.text = getSpeedText(speed)
        landBinding.btnSpeedText.text = getSpeedText(speed)
    }

    /**
     * Ignored in live mode; in other modes it shows the given error and button, or hides it.
     */
    override fun updateErrorUi(
        visible: Boolean,
        iconRes: Int, @StringRes messageRes: Int,
        @StringRes btnTextRes: Int, hideButton: Boolean, clickListener: (() -> Unit)?
    ) {
        if (binding.playerView.playMode == 0) {
            return
        }
        LogUtils.e(tag, "updateErrorUi messageRes:" + getString(messageRes) + " visible:" + visible)
        if (visible) {
            binding.playerView.setError(
                iconRes, messageRes, btnTextRes, hideButton, clickListener
            )
            binding.playerView.showError()
        } else binding.playerView.hideError()
    }

    override fun currentPlayMode(): Int {
        return binding.playerView.playMode
    }

    override fun withDeviceFacade(block: (DeviceFacade) -> Unit) {
        binding.playerView.withDeviceFacade { block(it) }
    }

    /**
     * Wires buttons on both bars to the same actions, so portrait and landscape behave the same.
     */
    override fun initClicks() {
        LogUtils.d(tag, "initClicks initClicks")
        debouncedClicks(binding.btnScreenChange) { switchFullScreen(true) }
        debouncedClicks(landBinding.btnBack) { switchFullScreen(false) }
        debouncedClicks(landBinding.btnYun) {
            toggleLanPan(!landBinding.btnYun.isSelected)
        }
        // Both info bars consume all touches, so taps on them do not reach the player and toggle
        // the controller.
        landBinding.floatInfo.setOnTouchListener { _, _ ->
            true
        }
        binding.floatInfo.setOnTouchListener { _, _ ->
            true
        }
        binding.playerView.setOnSingleTipClickListener {
            if (landBinding.btnYun.isSelected) {
                toggleLanPan(false)
            } else {
                vm.toggleController()
            }
        }
        // While the landscape pan panel is open, every touch is consumed and a lift closes the
        // panel. Otherwise a lift toggles the controller, and false lets the player still handle
        // the gesture.
        binding.playerView.setOnTouchListener(object : View.OnTouchListener {
            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                LogUtils.e(tag, "onTouch >> " + event.action)
                if (landBinding.btnYun.isSelected) {
                    if (MotionEvent.ACTION_MASK and event.action == MotionEvent.ACTION_UP) {

                        toggleLanPan(false)
                    }
                    return true
                } else {
                    if (MotionEvent.ACTION_MASK and event.action == MotionEvent.ACTION_UP) {
                        vm.toggleController()
                    }
                    return false
                }
            }
        })

        debouncedClicks(binding.portControl.btnScreenShot) { screenshot() }
        debouncedClicks(landBinding.btnScreenShot) { screenshot() }
        debouncedClicks(binding.portControl.btnScreenRecord) { screenRecordStart() }
        debouncedClicks(landBinding.btnScreenRecord) { screenRecordStart() }

        debouncedClicks(binding.portControl.btnQuality) {
            showQualitySelectedDialog()
        }
        debouncedClicks(landBinding.btnQuality) {
            showLandQualitySelectedDialog()
        }
        debouncedClicks(binding.portControl.btnMute) {
            switchAudio(binding.portControl.btnMute)
        }
        debouncedClicks(landBinding.btnMute) {
            switchAudio(landBinding.btnMute)
        }

        debouncedClicks(binding.portControl.btnTalk) {
            checkTalkback()
        }
        debouncedClicks(landBinding.btnTalk) {
            checkTalkback()
        }
        // Press-to-talk touches are dropped when the device supports echo cancelling, where the
        // click toggle handles talk. Without it, checkTalkback returns early, so only pressing
        // works.
        observeOnEach(binding.portControl.btnTalk.touches().filterNot { ignoreOnGuide(this@CameraPlayActivity) }) { touchTalk(it) }
        observeOnEach(landBinding.btnTalk.touches().filterNot { ignoreOnGuide(this@CameraPlayActivity) }) { touchTalk(it) }
        debouncedClicks(binding.portControl.btnSpeed) { showSpeedDialog() }
        debouncedClicks(landBinding.btnSpeed) { showLandSpeedDialog() }
        // The operation bar's visibility is flipped and stored for this device; initDeviceInfoView
        // reads it back on the next visit.
        debouncedClicks(binding.portControlIcon) {
            binding.portControl.root.isVisible = !binding.portControl.root.isVisible
            liveNetworkVM.updateOperationBarState(
                deviceId!!,
                binding.portControl.root.isVisible
            )
        }

        panViewClick()
    }

    /**
     * Acts only while playing. It flips the button's selected state and stores it with setMute;
     * the player's audio is not switched here directly.
     */
    private fun switchAudio(view: View) {
        observeOnEach(canClick()) { canClick ->
            if (canClick) {
                view.isSelected = !view.isSelected
                liveNetworkVM.setMute(deviceId!!, view.isSelected)
            }
        }
    }

    /**
     * 云台控制相关
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun panViewClick() {
        // PanView positions map 1 to left, 2 to up and 3 to right; any other value means down.
        // Position 5 is the centre: a long press there is ignored, and a tap resets. Releasing any
        // long press sends STOP.
        landBinding.yunPan.setOnPositionChange(object : PanView.OnPositionChangeListener {
            override fun onLongPress(position: Int) {
                if (5 == position) return
                ptzMove(
                    when (position) {
                        1 -> PtzInstruction.Direction.LEFT
                        2 -> PtzInstruction.Direction.UP
                        3 -> PtzInstruction.Direction.RIGHT
                        else -> PtzInstruction.Direction.DOWN
                    }
                )
            }

            override fun onClickUp(position: Int, isLongPress: Boolean) {
                if (isLongPress) {
                    ptzMove(PtzInstruction.Direction.STOP)
                    return
                }
                if (5 == position) {
                    ptzReset()
                } else {
                    ptzMove(
                        when (position) {
                            1 -> PtzInstruction.Direction.SHORT_LEFT
                            2 -> PtzInstruction.Direction.SHORT_UP
                            3 -> PtzInstruction.Direction.SHORT_RIGHT
                            else -> PtzInstruction.Direction.SHORT_DOWN
                        }
                    )
                }
            }
        })
        // The bar reports only its zoom buttons here, as zoom codes for lens 0.
        landBinding.yunPan.setOnClickEventListener { event ->
            withDeviceFacade { controlVM.onZoomEvent(it, event) }
        }
    }

    /**
     * The selected state changes at once, and panel visibility changes when the 600 ms fade ends.
     * Opening the panel cancels the controller auto-hide, and closing it restarts the hide.
     */
    private fun toggleLanPan(isShow: Boolean) {
        landBinding.btnYun.isSelected = isShow
        val alpha =
            if (isShow) AlphaAnimation(0f, 1f) else AlphaAnimation(1f, 0f)
        alpha.duration = 600
        alpha.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                landBinding.btnYun.isSelected = isShow
                landBinding.panViewContainer.isVisible = isShow
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        landBinding.panViewContainer.startAnimation(alpha)
        if (isShow) {
            vm.cancelControllerHide()
        } else {
            vm.hideController()
        }
    }

    /**
     * Swiping is disabled so only tabs change pages. The offscreen limit equals the page count, so
     * every fragment stays alive.
     */
    private fun initViewPager() {
        viewpagerAdapter = ViewPagerAdapter(this, deviceId ?: "", !limitSD)
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.adapter = viewpagerAdapter
        binding.viewPager.offscreenPageLimit = viewpagerAdapter!!.itemCount
    }

    /**
     * Emits the playing state once and filters out false, so a chained action simply never runs
     * while nothing is playing.
     */
    private fun canClick(): Flow<Boolean> {
        return flow {
            val playing = binding.playerView.isPlaying
            LogUtils.e(
                tag,
                ("播放状态isPlaying：："
                        + playing)
            )
            emit(playing)
        }.filter { it }
    }

    /**
     * 设置录像按钮状态
     */
    fun updateScreenRecordBtnState(active: Boolean) {
        binding.portControl.btnScreenRecord.isSelected = active
        landBinding.btnScreenRecord.isSelected = active
    }

    /**
     * Needs playback and the video storage permission, then toggles recording and the record
     * buttons based on the player's isRecording.
     */
    private fun screenRecordStart() {
        canClick().observeOnEach {
            checkStoragePermission(false) {
                if (binding.playerView.isRecording) {
                    binding.playerView.stopRecord()
                    updateScreenRecordBtnState(false)
                } else {
                    binding.playerView.startRecord()
                    updateScreenRecordBtnState(true)
                }
            }
        }
    }

    /**
     * 截屏
     */
    private fun screenshot() {
        canClick().observeOnEach {
            checkStoragePermission(true) {
                binding.playerView.screenshot { file -> showShotScreen(file) }
            }
        }
    }

    /**
     * 展示截屏
     *
     * @param file 保存的截屏文件
     */
    fun showShotScreen(file: File) {
        runOnUiThread {
            if (file.exists()) {
                binding.videoShotShow.load(file) {
                    transformations(RoundedCornersTransformation(SizeUtils.dp2px(6f).toFloat()))
                }
                (binding.videoShotShow.layoutParams as ConstraintLayout.LayoutParams).apply {
                    bottomMargin =
                        if (landBinding.root.isVisible) landBinding.floatInfo.height else SizeUtils.dp2px(
                            9f
                        )
                    marginStart =
                        if (landBinding.root.isVisible) SizeUtils.dp2px(32f) else SizeUtils.dp2px(
                            9f
                        )
                    binding.videoShotShow.layoutParams = this
                }
                binding.videoShotShow.startAnimation(showAlphaAnimation)
                binding.videoShotShow.isVisible = true
                countDownJob?.cancel()
                countDownJob = countdown(3000, 1000, onFinish = {
                    binding.videoShotShow.isVisible = false
                })
                // 通知图库更新
                val scanIntent =
                    Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                scanIntent.data = Uri.fromFile(file)
                sendBroadcast(scanIntent)
                ToastUtils.showShort(R.string.picture_saved_successfully)
            } else {
                LogUtils.e(tag, "showShotScreen file not exist:" + file.absolutePath)
                ToastUtils.showShort(R.string.picture_saved_failed)
            }
        }
    }

    /**
     * Toggle talk needs a connected device, playing media and echo-cancel support; if audio
     * permission is missing, it is requested first.
     */
    private fun checkTalkback() {
        withDeviceFacade {
            if (!it.connected()) return@withDeviceFacade
            if (!binding.playerView.isPlaying) return@withDeviceFacade
            if (isSupportMicAEC) { //是否支持对讲
                checkAudioPermission {
                    talkback(it)
                }
            }
        }
    }

    /**
     * 对讲实现，让设备能听到手机采集到的音频
     */
    internal fun talkback(device: DeviceFacade) {
        mediaCaptor?.run {
            if (audioCapturing) {
                stopCaptureAudio()
                updateTalkUi(false)
                if (AccountPreference.getExpandReceive(device.getDeviceId())) {
                    MediaDecoderConfig.getInstance().setUseAudioAgc(false)
                }
            } else {
                startCaptureAudio()
                updateTalkUi(true)
                MediaDecoderConfig.getInstance()
                    .setUseAudioAgc(AccountPreference.getExpandReceive(device.getDeviceId()))
            }
        }
    }

    /**
     * 触摸录音监听
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun touchTalk(event: MotionEvent) {
        LogUtils.d(tag, "touchTalk action:${event.action}")
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                touchStartTalk()
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> touchEndTalk()
            else -> Unit
        }
    }

    /**
     * Uses requestCall = false, so if permission must be asked, granting it does not start
     * talking; the user presses again. Saves the mute state before capturing.
     */
    private fun touchStartTalk() {
        withDeviceFacade {
            if (!it.connected()) return@withDeviceFacade
            if (!binding.playerView.isPlaying) return@withDeviceFacade
            checkAudioPermission(false) {
                mediaCaptor?.run {
                    if (!audioCapturing) {
                        prevMute = binding.playerView.isMute()
                        ToastUtils.showShort(R.string.long_press_talk)
                        startCaptureAudio()
                        updateTalkUi(true)
                        MediaDecoderConfig.getInstance().setUseAudioAgc(AccountPreference.getExpandReceive(it.deviceId))
                    }
                }
            }
        }
    }

    /**
     * Does nothing unless audio is capturing. Otherwise it stops, restores the mute state saved at
     * press time and turns automatic gain control off.
     */
    private fun touchEndTalk() {
        mediaCaptor?.let {
            if (!it.audioCapturing) return
            it.stopCaptureAudio()
            updateTalkUi(false)
            binding.playerView.switchAudio(prevMute)
            updateMuteUI(prevMute)
            MediaDecoderConfig.getInstance().setUseAudioAgc(false)
        }
    }

    internal fun updateTalkUi(isTalk: Boolean) {
        binding.portControl.btnTalk.isSelected = isTalk
        landBinding.btnTalk.isSelected = isTalk
    }

    /**
     * 检查录音权限
     */
    private fun checkAudioPermission(requestCall: Boolean = true, block: () -> Unit) {
        if (XXPermissions.isGranted(this, Permission.RECORD_AUDIO)) {
            block.invoke()
        } else {
            xPopup.showLiveAudioPermission(applicationContext) { isPermit ->
                if (isPermit) {
                    XXPermissions.with(this)
                        .permission(Permission.RECORD_AUDIO)
                        .interceptor(
                            PermissionInterceptor(
                                getString(
                                    com.braradex.core.common.R.string.live_audio_permission_tip,
                                    AppUtils.getAppName()
                                )
                            )
                        )
                        .request(object : OnPermissionCallback {
                            override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                                if (allGranted && requestCall) {
                                    block()
                                }
                            }

                            override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                                if (doNotAskAgain) {
                                    XXPermissions.startPermissionActivity(
                                        this@CameraPlayActivity,
                                        Permission.RECORD_AUDIO
                                    )
                                }
                            }
                        })
                }
            }
        }
    }

    /**
     * 检查存储权限
     */
    private fun checkStoragePermission(isImage: Boolean, action: () -> Unit) {
        val storagePermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (isImage) Permission.READ_MEDIA_IMAGES else Permission.READ_MEDIA_VIDEO
        } else {
            Permission.WRITE_EXTERNAL_STORAGE
        }
        if (XXPermissions.isGranted(this, storagePermission)) {
            action()
        } else {
            xPopup.showStoragePermissionByPlay(this) {
                if (it) {
                    XXPermissions.with(this)
                        .permission(storagePermission)
                        .interceptor(
                            PermissionInterceptor(
                                getString(
                                    com.braradex.core.common.R.string.storage_permission_record_tip,
                                    AppUtils.getAppName()
                                )
                            )
                        )
                        .request(object : OnPermissionCallback {
                            override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                                if (allGranted) {
                                    action()
                                }
                            }

                            override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                                if (doNotAskAgain) {
                                    XXPermissions.startPermissionActivity(
                                        this@CameraPlayActivity,
                                        storagePermission
                                    )
                                }
                            }
                        })
                }
            }
        }
    }

    /**
     * The player's resolution list is fetched on the IO dispatcher and applied on the collector's
     * context.
     */
    private fun querySupportedResolutions() {
        flow {
            emit(binding.playerView.querySupportedResolutions())
        }.flowOn(io).onEach {
            currentVideoResolution(it)
        }.launchIn(lifecycleScope)
    }

    /**
     * Locked on the activity so two status callbacks cannot both create a captor. It builds one
     * only when the delegate exists and no captor exists yet.
     */
    private fun mediaCaptorConfigure() {
        synchronized(this) {
            if (vm.deviceFacadeDelegate != null && mediaCaptor == null) {
                mediaCaptor = MediaCaptor(
                    vm.deviceFacadeDelegate!!.deviceFacade,
                    applicationContext,
                    screenConfigure?.codecType ?: CodecType.AVC,
                ).apply {
                    // Talkback results are applied on the UI thread. A failure stops capture and
                    // clears the talk buttons. Without echo cancelling, playback is muted during
                    // talk. With it, playback that is not muted is switched on.
                    setOnTalkbackState {
                        runOnUiThread {
                            if (it.success.not()) {
                                stopCaptureAudio()
                                updateTalkUi(false)
                                return@runOnUiThread
                            }

                            /** 硬件AEC不支持, 使用音频播放 is mute */
                            if (isSupportMicAEC.not()) {
                                LogUtils.e(tag, "对讲开启成功，设备不支持AEC，暂关闭音频播放")
                                touchTalkPreIsMute = binding.playerView.isMute()
                                binding.playerView.switchAudio(true)
                                updateMuteUI(true)
                            } else {
                                if (binding.playerView.isMute().not()) {
                                    binding.playerView.switchAudio(false)
                                    updateMuteUI(false)
                                }
                            }

                            if (mediaCaptor?.audioCapturing == true) {
                                updateTalkUi(true)
                            }
                        }
                    }

                    /**配置是否支持硬件回音消除*/
                    val audioMode = if (isSupportMicAEC) {
                        AudioMode.MODE_IN_COMMUNICATION
                    } else {
                        AudioMode.MODE_NORMAL
                    }
                    audioCaptor.setMode(audioMode)
                }
            }
        }
    }

    private suspend fun querySDCardState() {
    }

    /**初始化缩放倍率*/
    private suspend fun queryZoom(zoom: Int) {
        binding.playerView.deviceFacade?.let {
            if (zoom != -1) {
                controlVM.queryZoom(it, zoom)
            }
        }
    }

    /**
     * 显示当前的视频质量
     */
    private fun currentVideoResolution(liveResolutions: List<LiveResolutions>) {
        val currentQuality = liveNetworkVM.getCurrentQuality(deviceId!!)
        val resolution = if (currentQuality == null) {
            liveResolutions.firstOrNull {
                it.isUHD()
            }?.value ?: binding.playerView.currentVideoResolution()
        } else {
            currentQuality.value
        }
        liveResolutions.firstOrNull {
            resolution != null && it.value == resolution
        }?.let {
            binding.playerView.switchVideoResolution(it.value)
            updateQualityText(it)
            enableQualityBtn(true)
        }
    }

    /**
     * Landscape shows only the icon, while portrait shows icon and label. The choice is also
     * stored per device, so the next visit restores it.
     */
    fun updateQualityText(liveResolutions: LiveResolutions) {
        val labelResId = liveResolutions.asLabelResId()

        landBinding.btnQuality.setImageResource(liveResolutions.asIconResId())

        binding.portControl.btnQualityText.text = getString(labelResId)
        binding.portControl.icQuality.setImageResource(liveResolutions.asIconResId())

        /** 更新当前选中的质量 */
        deviceId?.let {
            liveNetworkVM.updateCurrentQuality(it, liveResolutions)
        }
    }

    /**
     * Disabled buttons get 0.4 alpha on both bars, enabled ones full alpha.
     */
    private fun enableQualityBtn(enabled: Boolean) {
        binding.portControl.btnQuality.isEnabled = enabled
        binding.portControl.btnQuality.alpha = if (enabled) {
            1.0f
        } else {
            0.4f
        }

        landBinding.btnQuality.isEnabled = enabled
        landBinding.btnQuality.alpha = if (enabled.not()) {
            0.4f
        } else {
            1.0f
        }
    }

    /**
     * Runs only while playing. It fetches resolutions on IO and marks the current one, where -1
     * means none is marked, for example when the player reports no resolution. Picking an entry
     * switches the stream and stores the choice.
     */
    private fun showQualitySelectedDialog() {
        observeOnEach(canClick().flatMapConcat {
            flow {
                emit(binding.playerView.querySupportedResolutions())
            }.flowOn(io)
        }) { list ->
            val curResolution = binding.playerView.currentVideoResolution() ?: -1
            val index = list.indexOfFirst {
                it.value == curResolution
            }
            LogUtils.e(tag, "showQualitySelectedDialog >> curResolution  = $curResolution, index = $index")
            // The callback is attached to the shared xPopup builder and hides the popup's bottom
            // buttons when it is created.
            xPopup.setPopupCallback(object : SimpleCallback() {
                override fun onCreated(popupView: BasePopupView) {
                    super.onCreated(popupView)
                    (popupView as? CommonSinglePopup)?.hideBottomButtons()
                }
            })
                .asCustom(
                    CommonSinglePopup(this)
                        .attach(
                            data = list,
                            { item, _ -> item.asLabelResId() },
                            { item, _, view: AppCompatImageView -> view.setImageResource(item.asIconResId()) },
                            { item, _ ->
                                binding.playerView.switchVideoResolution(item.value)
                                updateQualityText(item)
                            }
                        )
                        .setSelectedIndex(index)
                        .setTitle(getString(R.string.change_quality))
                )
                .show()
        }
    }

    /**
     * Same data as the portrait dialog, shown as a transparent popup sliding in from the right.
     */
    private fun showLandQualitySelectedDialog() {
        observeOnEach(canClick().flatMapConcat {
            flow {
                emit(binding.playerView.querySupportedResolutions())
            }.flowOn(io)
        }) { list ->
            val curResolution = binding.playerView.currentVideoResolution() ?: -1
            val index = list.indexOfFirst {
                it.value == curResolution
            }
            LogUtils.e(tag, "showQualitySelectedDialog >> curResolution  = $curResolution, index = $index")
            XPopup.Builder(this).hasStatusBar(false).isViewMode(true).shadowBgColor(Color.TRANSPARENT)
                .popupPosition(PopupPosition.Right)
                .asCustom(
                    LandSingleSelectPopup(this)
                        .attach(
                            list,
                            { item -> getString(item.asLabelResId()) },
                            { item, _ ->
                                binding.playerView.switchVideoResolution(item.value)
                                updateQualityText(item)
                            }
                        )
                        .setSelectedIndex(index)
                )
                .show()
        }
    }

    /**
     * Offers 1x, 2x and 4x only while playing. indexOf gives -1 when the current speed is missing
     * or not in the list, so nothing is marked.
     */
    private fun showSpeedDialog() {
        if (!binding.playerView.isPlaying) {
            return
        }
        val speed = binding.playerView.currentSpeed()

        val speeds = mutableListOf(Speed.x1, Speed.x2, Speed.x4)
        val index = speeds.indexOf(speed)
        CommonSinglePopup(this).attach(list = speeds, { inflater, parent ->
            LayoutSingleFilterItemBinding.inflate(inflater, parent, false)
        }, { b, item, position ->
            b.text1.setText(getString(R.string.speed_value, getSpeedNumberText(item)))
        }, { item, position ->
            binding.playerView.setSpeed(item)
            updateSpeedText(item)
        })
            .setSelectedIndex(index)
            .isHideBottomButtons()
            .setTitle(getString(R.string.speed_change_title))
            .let { xPopup.asCustom(it).show() }
    }

    /**
     * Landscape counterpart of the speed list, anchored on the right with no dimmed background.
     */
    private fun showLandSpeedDialog() {
        if (!binding.playerView.isPlaying) {
            return
        }
        val speed = binding.playerView.currentSpeed()

        val speeds = mutableListOf(Speed.x1, Speed.x2, Speed.x4)
        val index = speeds.indexOf(speed)

        LandSingleSelectPopup(this).attach(speeds, {
            getSpeedText(it)
        }, { item, position ->
            binding.playerView.setSpeed(item)
            updateSpeedText(item)
        })
            .setSelectedIndex(index)
            .let {
                XPopup.Builder(this)
                    .hasStatusBar(false)
                    .isViewMode(true)
                    .shadowBgColor(Color.TRANSPARENT)
                    .popupPosition(PopupPosition.Right)  //指定弹窗方向
                    .asCustom(it)
                    .show()
            }
    }

    /**
     * Any speed other than x2 or x4 is labelled 1X, and getSpeedNumberText below follows the same
     * rule.
     */
    private fun getSpeedText(speed: Speed): String {
        return when (speed) {
            Speed.x4 -> "4X"
            Speed.x2 -> "2X"
            else -> "1X"
        }
    }

    private fun getSpeedNumberText(speed: Speed): String {
        return when (speed) {
            Speed.x4 -> "4"
            Speed.x2 -> "2"
            else -> "1"
        }
    }

    /**
     * Pinch zoom is reset and pending fades are cleared, so no fade can finish late and hide a
     * bar. Landscape fills the screen with no ratio. Portrait returns to a 16:9 box, replacing any
     * 9:16 ratio set by updateVideoContentLayoutByFragment. The player is resized 50 ms later,
     * after layout.
     */
    private fun switchFullScreen(isLandscape: Boolean) {
        binding.playerView.zoomableTextureView?.restore()

        val params = binding.videoContent.layoutParams as ConstraintLayout.LayoutParams
        binding.floatInfo.clearAnimation()
        landBinding.floatInfo.clearAnimation()
        landBinding.btnBack.clearAnimation()

        if (isLandscape) {
            requestedOrientation = SCREEN_ORIENTATION_LANDSCAPE
            ScreenUtils.setFullScreen(this)
            binding.playerView.hideThumbnailImageView()

            binding.titleBar.visibility = View.GONE
            binding.camTab.visibility = View.GONE
            binding.floatInfo.visibility = View.GONE
            landBinding.root.visibility = View.VISIBLE

            params.width = MATCH_PARENT
            params.height = MATCH_PARENT
            params.dimensionRatio = null
        } else {
            requestedOrientation = SCREEN_ORIENTATION_UNSPECIFIED
            ScreenUtils.setNonFullScreen(this)
            params.width = MATCH_PARENT
            params.height = 0
            params.dimensionRatio = "H,16:9"
            binding.titleBar.visibility = View.VISIBLE
            binding.camTab.visibility = View.VISIBLE
            binding.floatInfo.visibility = View.VISIBLE
            landBinding.root.visibility = View.GONE
        }

        binding.videoContent.layoutParams = params

        binding.playerView.apply {
            val param = this.layoutParams as FrameLayout.LayoutParams
            param.width = ViewGroup.LayoutParams.MATCH_PARENT
            param.height = ViewGroup.LayoutParams.MATCH_PARENT
            param.gravity = Gravity.CENTER
            this.layoutParams = param
        }
        binding.playerView.postInvalidate()
        binding.videoContent.postDelayed({
            binding.playerView.resize()
        }, 50)
        //更新全屏标志
        isFullScreen = isLandscape
        updateStatusBar(!isLandscape)
    }

    /**
     * Cloud events start playback at a seek time, pause, or report no record. After completion, a
     * play button restarts from the next record at time 0. Player callbacks report the loaded
     * range, failures, which hide loading and clear the time, and completion, which moves on from
     * that start time.
     */
    private fun initCloudPlaybackListener() {
        cloudVM.viewEvents.stream().observeOnEach {
            when (it) {
                is CloudPlayBackEvent.PlayRecord -> {
                    binding.playerView.playCloudRecord(it.record.toDataSource(), it.seekTime)
                }
                is CloudPlayBackEvent.PlayRecordIndex -> {
                    binding.playerView.playCloudRecord(it.record.toDataSource(), it.seekTime)
                }
                is CloudPlayBackEvent.NoFindRecord4List -> {
                    LogUtils.e(tag, "<<<<<<<CloudPlayBackEvent.NoFindRecord4List>>>>>>>>")
                    binding.playerView.pauseRecord()
                    binding.playerView.setError(
                        errLabel = R.string.no_video_please_to_scroll,
                        hideButton = true
                    ).showError()
                }
                is CloudPlayBackEvent.PauseRecord -> {
                    binding.playerView.pauseRecord()
                }
                is CloudPlayBackEvent.PlayComplete -> {
                    binding.playerView.showPlayButton {
                        cloudVM.handle(CloudPlayBackActions.PlayNextRecord(startTime = 0L))
                    }

                }
                else -> {
                }
            }
        }

        binding.playerView.setCloudStorageObtainStatusObserver(object : PlayerView.CloudStorageObtainStatusObserver {
            override fun onStart(startTime: Long, endTime: Long) {
                cloudVM.handle(CloudPlayBackActions.StartTime(startTime, endTime))
            }

            override fun onError(time: Long, code: Int, message: String) {
                runOnUiThread {
                    binding.playerView.hideLoading()
                }
                cloudVM.clearTime()
            }

            override fun onComplete(startTime: Long) {
                cloudVM.handle(CloudPlayBackActions.PlayNextRecord(startTime = startTime))
            }
        })
    }

    /**
     * Re-applies the status bar; landscape passes false so content draws under it.
     */
    private fun updateStatusBar(isFitWindow: Boolean = true) {
        ImmersionBar.with(this, false)
            .statusBarColor(android.R.color.transparent)
            .fitsSystemWindows(isFitWindow)
            .statusBarDarkFont(true)
            .navigationBarColor(android.R.color.white)
            .init()
    }

    /**
     * Saves only during live playback in mode 0. tgRequest suspends until the screenshot callback
     * resumes it. The JPEG path is stored in preferences for this device, and the thumbnail
     * placeholder later loads from the device record. Emits true once the request finishes,
     * whatever its result.
     */
    private fun saveThumbnail() {
        flow {
            // Only a live stream (play mode 0) that is playing gets its thumbnail saved
            if (binding.playerView.isPlaying && binding.playerView.playMode == 0) {
                tgRequest<LatteResult<Boolean>>(this@CameraPlayActivity) { continuation ->
                    binding.playerView.screenshotThumbnail { bitmap ->
                        if (bitmap == null) {
                            continuation.resume(LatteResult.Error(-99, "image error"))
                            return@screenshotThumbnail
                        }
                        // This path is keyed by deviceId, unlike the timestamped one.
                        val thumbnailPath = createThumbnailPath(deviceId!!)
                        LogUtils.d(tag, "save Thumbnail path:: $thumbnailPath")
                        ImageUtils.save(bitmap, File(thumbnailPath), Bitmap.CompressFormat.JPEG, true)
                        AccountPreference.saveThumbnailPath(deviceId!!, thumbnailPath)
                        continuation.resume(LatteResult.Success(true))
                    }
                }
                emit(true)
            } else {
                emit(false)
            }
        }.observeOnEach {
            LogUtils.e(tag, "save Thumbnail result:: $it")
        }
    }

    /**
     *  提示关闭麦克风保护
     */
    private fun showMicProtectCloseTip() {
        xPopup
            .setPopupCallback(object : SimpleCallback() {
                override fun onCreated(popupView: BasePopupView) {
                    super.onCreated(popupView)
                    (popupView as? ConfirmPopupView)?.confirmTextView?.setTextColor(
                        this@CameraPlayActivity.getColorCompat(
                            com.braradex.core.common.R.color.global_warning
                        )
                    )
                }
            })
            .asConfirm(
                getString(R.string.mic_protect_close_title),
                getString(R.string.mic_protect_close_message),
                "",
                getString(R.string.i_known),
                {},
                {},
                true
            )
            .show()
    }

    /**
     * The screenshot path is requested first. The pan-tilt position is requested only when
     * isPosition is true, and a failed lookup gives a null coordinate. A missing path emits
     * Error(-99). Everything runs on vm.io.
     */
    fun getPresetPointScreen(isPosition: Boolean): Flow<LatteResult<PresetPointScreen>> {
        return flow<LatteResult<PresetPointScreen>> {
            val rootPath = applicationContext.filesDir
            val psp = File(rootPath, "psp")
            FileUtils.createOrExistsDir(psp)
            val pathResult = tgRequest(this@CameraPlayActivity) { requestPresetPointScreenPath(it) }
            val coordinate =
                if (!isPosition) null else when (val result =
                    tgRequest(this@CameraPlayActivity) { requestPtzPosition(it) }) {
                    is LatteResult.Success -> result.data?.coordinate
                    else -> null
                }
            if (pathResult is LatteResult.Success) {
                emit(LatteResult.Success(PresetPointScreen(pathResult.data, coordinate)))
            } else {
                emit(LatteResult.Error(-99, "error"))
            }
        }.flowOn(vm.io)
    }

    /**
     * Resumes with Error(-99) when no bitmap comes back, otherwise with the saved JPEG's path.
     */
    private fun requestPresetPointScreenPath(continuation: CancellableContinuation<LatteResult<String>>) {
        binding.playerView.screenshotThumbnail { bitmap ->
            if (bitmap == null) {
                continuation.resume(LatteResult.Error(-99, "image error"))
                return@screenshotThumbnail
            }
            // The name comes from the current time in milliseconds.
            val thumbnailPath = createThumbnailPath(System.currentTimeMillis().toString())
            LogUtils.e(tag, "save Thumbnail path:: $thumbnailPath")
            ImageUtils.save(bitmap, File(thumbnailPath), Bitmap.CompressFormat.JPEG, true)
            continuation.resume(LatteResult.Success(thumbnailPath))
        }
    }

    /** Turns the callback-based current() query into a suspending result. */
    private fun requestPtzPosition(continuation: CancellableContinuation<LatteResult<PtzInstruction.PtzPosition?>>) {
        ptzInstruction.current {
            continuation.resume(it.asResult())
        }
    }

    /**
     * The default is 16:9 with no height cap. Page 0 for a 9:16 device switches to 9:16, capped at
     * two thirds of the screen height; a 2400 px screen, for example, caps it at 1600 px.
     */
    private fun updateVideoContentLayoutByFragment(index: Int) {
        val params = binding.videoContent.layoutParams as ConstraintLayout.LayoutParams
        params.dimensionRatio = "H,16:9"
        params.matchConstraintMaxHeight = 0
        var isNineSixteenRatio = deviceEntity?.isNineSixteenRatio() ?: false
        LogUtils.d(tag, "updateVideoContentLayoutByFragment index:${index} proportion:${isNineSixteenRatio}")

        if (index == 0 && isNineSixteenRatio) {
            params.dimensionRatio = "H,9:16"
            val screenHeight = this.resources.displayMetrics.heightPixels
            params.matchConstraintMaxHeight = screenHeight * 2 / 3
        }
        binding.videoContent.layoutParams = params
    }

    /**
     * Transparent status bar, dark icons and white navigation bar, without full screen.
     */
    override fun initStatusBar() {
        ImmersionBar.with(this, false).apply {
            statusBarColor(getStatusColor())
            fitsSystemWindows(isFitWindow())
            statusBarDarkFont(true)
            navigationBarColor(android.R.color.white)
            fullScreen(false)
        }.init()
    }

    /**
     * Any UnbindDeviceEvent closes the screen; the event's device is not compared with deviceId.
     */
    @Subscribe
    fun onEvent(event: UnbindDeviceEvent) {
        this.finish()
    }

    /**
     * Runs only for non-oversea accounts with a device id. A speed-limit popup appears after the
     * check when limited and not on Wi-Fi. The idle duration comes from the device's service
     * setting, then the app server limit, then 0.
     */
    private fun platformBusiness() {
        LogUtils.d(tag, "platformBusiness deviceId:${deviceId} isOversea:${AccountPreference.isOversea}")
        if (!AccountPreference.isOversea && !deviceId.isNullOrEmpty()) {
            SpeedLimitManager.check(this, deviceId!!) {
                if (SpeedLimitManager.isLimit() && !isWifi) {
                    XPopup.Builder(this@CameraPlayActivity).asCustom(
                        SpeedLimitPopup(
                            this@CameraPlayActivity,
                            SpeedLimitManager.getImageUrl(),
                            SpeedLimitManager.getSpeedBagBuyUrl()
                        )
                    ).show()
                }
            }

            val duration = ServiceConfiguration.getPlayDuration(deviceId!!)?.toLong()
                ?: AccountPreference.appServerConfig.playTimeLimit?.toLong()
                ?: 0L
            // At timeout, an account with these ads closed just finishes. Otherwise it pauses the
            // idle timer and stuck loop, stops the stream of the current mode, and finishes when
            // the ad is closed.
            IdleTimeoutManager.start(lifecycle, duration) {
                // 隐藏全部广告或者隐藏计时广告,则直接返回
                if ((AccountPreference.adsConfig.isCloseAllAd || AccountPreference.adsConfig.isCloseTimeOutAd)) {
                    LogUtils.w(tag, "IdleTimeoutManager 倒计时结束 跳过广告返回首页")
                    finish()
                    return@start
                }
                LogUtils.d(tag, "IdleTimeoutManager 计时结束 playMode: ${binding.playerView.playMode}")
                //关闭直播
                IdleTimeoutManager.pause()
                SpeedLimitManager.pauseStuckLoop()
                when (binding.playerView.playMode) {
                    0 -> binding.playerView.stopLive()
                    1 -> binding.playerView.stopCloud()
                    2 -> binding.playerView.stopCard()
                }
                AdManagerFactory.csj().tablePlaque(this, AccountPreference.adsConfig.csj?.interstitialId,
                    closeCallback = { finish() })
            }
        }
    }

    override fun getStatusColor(): Int = android.R.color.transparent

    /**
     * Pages in order: the YunFragment, the actions page and the record page, built once.
     * createFragment returns these same instances.
     */
    class ViewPagerAdapter(activity: AppCompatActivity, deviceId: String, showCard: Boolean) :
        FragmentStateAdapter(activity) {

        private val fragments: MutableList<Fragment> = mutableListOf()

        init {
            LogUtils.d("CameraPlayActivity", "ViewPagerAdapter deviceId:${deviceId} showCard:${showCard}")
            fragments.add(YunFragment())
            fragments.add(ActionsFragment())
            fragments.add(RecordFragment.newInstance(showCard, deviceId))
        }

        /**
         * Inserts a cloud playback page at index 2 only while there are exactly three pages,
         * pushing the record page to index 3; calling it again adds nothing.
         */
        fun addCloudBack() {
            if (fragments.size == 3)
                fragments.add(2, CloudPlayBackFragment())
        }

        override fun getItemCount(): Int {
            return fragments.size
        }

        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }

    }
}

/** Press-to-talk serves devices without echo cancelling; those with it talk by the toggle. */
private fun ignoreOnGuide(activity: CameraPlayActivity): Boolean = activity.isSupportMicAEC
