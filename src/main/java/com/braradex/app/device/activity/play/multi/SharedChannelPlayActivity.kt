/*
 * Plays a multi-lens device in one player view, with a bottom tab bar that switches both the
 * render type (live, cloud or card) and the ViewPager page beneath it. The device connection comes
 * from a DeviceFacadeDelegate built in initView and kept in DevicePlayViewModel, and most later
 * steps read it back through vm.deviceFacadeDelegate. Each successful connection starts playback
 * and the platform checks (speed limit, idle timeout with an interstitial ad). Device attributes
 * and the device record arrive through observed flows and feed the capture helper, the PTZ lens
 * index, thumbnails, battery and signal icons. Thumbnails are saved on pause and the online state
 * is checked again on every resume.
 */
package com.braradex.app.device.activity.play.multi

import android.Manifest
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.airbnb.mvrx.viewModel
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.example.channel_base.AdManagerFactory
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ImmersionBar
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.braradex.app.device.R
import com.braradex.app.device.activity.play.multi.fragment.ActionChannelFragment
import com.braradex.app.device.activity.play.multi.fragment.CloudChannelFragment
import com.braradex.app.device.activity.play.multi.fragment.PtzFragment
import com.braradex.app.device.activity.play.multi.fragment.RecordChannelFragment
import com.braradex.app.device.databinding.ActivitySharedChannelPlayBinding
import com.braradex.app.device.databinding.LayoutTabPlayItemBinding
import com.braradex.app.device.event.UnbindDeviceEvent
import com.braradex.app.device.manager.DeviceFacadeDelegate
import com.braradex.app.device.popup.CloudExpirePopup
import com.braradex.app.device.popup.SpeedLimitPopup
import com.braradex.app.device.utils.IdleTimeoutManager
import com.braradex.app.device.utils.NavigationManager
import com.braradex.app.device.utils.ScreenConfigure
import com.braradex.app.device.utils.ServiceConfiguration
import com.braradex.app.device.utils.convertScreenConfigure
import com.braradex.app.device.utils.getPtzIndex
import com.braradex.app.device.view.channelcontroller.ChannelVideoController
import com.braradex.app.device.view.channelcontroller.component.LandChannelControlView
import com.braradex.app.device.view.videocontroller.OnControlActionListener
import com.braradex.app.device.vm.CloudPlayBackActions
import com.braradex.app.device.vm.CloudPlayBackEvent
import com.braradex.app.device.vm.CloudPlayBackViewModel
import com.braradex.app.device.vm.DeviceControlViewModel
import com.braradex.app.device.vm.DevicePlayActions
import com.braradex.app.device.vm.DevicePlayViewModel
import com.braradex.app.device.vm.DeviceState
import com.braradex.app.device.vm.LiveNetworkActions
import com.braradex.app.device.vm.LiveNetworkState
import com.braradex.app.device.vm.LiveNetworkViewModel
import com.braradex.app.device.vm.PresetPointScreen
import com.braradex.app.web.WebPageDelegate
import com.braradex.core.common.base.BaseBindingActivity
import com.braradex.core.common.ktx.bindEventBus
import com.braradex.core.common.utils.AccountPreference
import com.braradex.core.common.utils.LiveNetworkShowConfigure
import com.braradex.core.common.utils.PermissionInterceptor
import com.braradex.core.common.utils.showLiveAudioPermission
import com.braradex.core.common.utils.showStoragePermissionByPlay
import com.braradex.core.common.utils.tgRequest
import com.braradex.core.data.database.model.DeviceEntity
import com.braradex.core.data.result.LatteResult
import com.braradex.core.network.method.CloudStrategyManager
import com.braradex.core.network.method.SpeedLimitManager
import com.braradex.core.ui.ktx.onBothClick
import com.braradex.core.ui.widget.channelplayer.controller.IControlChannelComponent
import com.braradex.core.ui.widget.channelplayer.player.LayoutStyle
import com.braradex.core.ui.widget.videoplayer.captor.ICaptorController
import com.braradex.core.ui.widget.videoplayer.captor.MediaRenderCaptor
import com.braradex.core.ui.widget.videoplayer.controller.IPtzInstruction
import com.braradex.core.ui.widget.videoplayer.controller.IVideoPlayerControl
import com.braradex.core.ui.widget.videoplayer.exception.DeviceCloseException
import com.braradex.core.ui.widget.videoplayer.exception.DeviceOfflineException
import com.braradex.core.ui.widget.videoplayer.render.MediaRenderType
import com.braradex.core.ui.widget.videoplayer.render.isLive
import com.lxj.xpopup.XPopup
import com.brirolin.core.device.facade.Status
import com.brirolin.core.trouble.shooting.entry.DebuggingAssistant
import java.io.File
import android.graphics.Bitmap
import androidx.core.util.Consumer
import com.blankj.utilcode.util.ImageUtils
import com.braradex.app.device.event.SwitchResolutionsEvent
import com.braradex.core.common.ktx.createThumbnailPath
import com.braradex.core.data.utils.asResult
import com.brirolin.core.universal.instructions.PtzInstruction
import kotlin.coroutines.resume
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 多目通道播放页面
 */
class SharedChannelPlayActivity : BaseBindingActivity<ActivitySharedChannelPlayBinding>(),
    OnControlActionListener {

    private val tag = "SharedChannelPlayActivity"

    /**
     * Rebuilt by configureMediaRenderCaptor each time device attributes load successfully, and
     * linked both ways with the controller.
     */
    private var renderCaptor: MediaRenderCaptor? = null

    /**
     * Passed inverted as the last argument of RecordChannelFragment.newInstance.
     */
    @JvmField
    var limitSD: Boolean = false

    /**
     * When true, initView shows one interstitial ad as the page opens.
     */
    @JvmField
    var interstitialAd: Boolean = false

    /**
     * Required: initView finishes the page when it is null or empty, and much of the later code
     * reads it with !!.
     */
    @JvmField
    var deviceId: String? = null

    /**
     * The marketing page appears only when this is 0. initVideoPlayer uses it to pick the opening
     * tab and render type.
     */
    @JvmField
    var openIndex: Int = 0


    /**
     * When true, user interaction does not reset the idle timer and the speed-limit popup is
     * skipped.
     */
    @JvmField
    var isWifi = false

    /**
     * Becomes the first flag of the LiveNetworkShowConfigure that checkNetworkInfoUI sends.
     */
    @JvmField
    var isBattery = false

    /**
     * Set only by the live-mode observer in initObserve. Battery updates and the cloud popup
     * button read it, and fall back to defaults while it is still null.
     */
    var deviceEntity: DeviceEntity? = null

    override fun getBinding(inflater: LayoutInflater) =
        ActivitySharedChannelPlayBinding.inflate(inflater)

    /**
     * Four screen-scoped view models: playback and connection, cloud playback, device control
     * (zoom, status) and live network state (mute, quality, operation bar).
     */
    private val vm: DevicePlayViewModel by viewModel()
    private val cloudVM: CloudPlayBackViewModel by viewModel()
    private val controlVM: DeviceControlViewModel by viewModel()
    private val liveNetworkVM: LiveNetworkViewModel by viewModel()

    /**
     * Created on first use. The player, the fragments and both control bars share this one
     * controller.
     */
    private val controller by lazy {
        ChannelVideoController(this)
    }

    private var viewPagerAdapter: ViewPagerAdapter? = null

    /**
     * 横屏操作控制操作区域
     */
    private var landChannelControlView: LandChannelControlView? = null

    /**
     * Component with no view of its own. Its one job is to store every mute change per device in
     * liveNetworkVM, so initObserve can apply it again when the live status reloads.
     */
    private val commonComponent = object : IControlChannelComponent {

        override fun attach(videoPlayer: IVideoPlayerControl) = Unit

        override fun getComponentView(): View? {
            return null
        }

        override fun onMute(cameraIndex: Int, isMute: Boolean) {
            super.onMute(cameraIndex, isMute)
            deviceId?.also {
                liveNetworkVM.updateMute(it, isMute)
            }
        }
    }

    init {
        bindEventBus()
    }

    /**
     * Lens count, 3 by default. It is passed to the player and bounds the loops over thumbnails,
     * saved thumbnails and per-lens resolution keys.
     */
    @JvmField
    var channelCount: Int = 3

    /**
     * Passed as is to the player's initDeviceFacade, with -1 as the default.
     */
    @JvmField
    var virtualTrinocularChannel: Int = -1

    /**
     * Back handling in order: leave full screen first, then let the marketing page consume the
     * press. The page finishes only when there is no marketing delegate or it returns false.
     */
    private val onBackPress = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            binding.run {
                if (playerView.isScreenFull()) {
                    playerView.exitScreenFull()
                } else {
                    val isOpen = channelMarketingDelegate?.onBackPressed() ?: false
                    if (!isOpen) {
                        finish()
                    }
                }
            }
        }
    }

    /**
     * 设备名称
     */
    @JvmField
    var deviceName: String = ""

    /**
     * 渠道营销页面
     */
    private var channelMarketingDelegate: WebPageDelegate? = null

    /**
     * Every touch or key press restarts the idle countdown, except on wifi devices.
     */
    override fun onUserInteraction() {
        if (!isWifi) {
            IdleTimeoutManager.reset()
        }
    }

    /**
     * Builds the marketing overlay, the fragment pages and the device connection. The delegate
     * must be stored before initVideoPlayer and configureMediaRenderCaptor run, because both read
     * it with !!.
     */
    override fun initView() {
        super.initView()
        if (deviceId.isNullOrEmpty()) {
            finish()
            return
        }
        // Inside run, this is the middle-page URL string. It is passed to createPlatformUrl, and
        // the overlay is built only for a non-empty URL when the page opens on tab 0.
        ServiceConfiguration.getMiddlePageUrl(deviceId!!).run {
            if (isNotEmpty() && openIndex == 0) {
                val marketingView = FrameLayout(this@SharedChannelPlayActivity)
                marketingView.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // Added as the last child of the root, so the web page covers the player.
                // closeMarketingPage removes it, destroys its WebView and clears the delegate, so
                // later back presses finish the page.
                binding.root.addView(marketingView)
                val url =
                    NavigationManager.createPlatformUrl(this, deviceName, deviceId!!)
                channelMarketingDelegate =
                    WebPageDelegate(this@SharedChannelPlayActivity, this@SharedChannelPlayActivity, marketingView, url)
                channelMarketingDelegate?.closeMarketingPage = {
                    binding.root.removeView(marketingView)
                    channelMarketingDelegate?.agentWeb?.webCreator?.webView?.destroy()
                    channelMarketingDelegate = null
                }
                channelMarketingDelegate?.init()
            }
        }
        // Page order must match the tab order in initBottomNav: 0 is live/PTZ, 1 is control
        // actions, 2 is recordings. Tab selection passes its index straight to the pager. After
        // recreation the pager reuses its saved pages, tagged "f" + position, in place of new ones.
        val fragmentList = arrayListOf<Fragment>((supportFragmentManager.findFragmentByTag("f0") as? PtzFragment ?: PtzFragment()).apply { controller.addControlComponent(this, false) })
        fragmentList.add(ActionChannelFragment())
        // The cloud switch is read once, when the recordings fragment is created.
        val isCloud = CloudStrategyManager.getCloudSwitch(deviceId!!)
        // recordListener is set on both a reused and a new fragment, so a page restored after
        // recreation talks to this activity instance.
        fragmentList.add((supportFragmentManager.findFragmentByTag("f2") as? RecordChannelFragment ?: RecordChannelFragment.newInstance(deviceId!!, isCloud, !limitSD)).apply {
            recordListener = object : RecordChannelFragment.RecordFragmentListener {
                override fun onRecordTabSelected(
                    type: MediaRenderType,
                    component: IControlChannelComponent
                ) {
                    LogUtils.d(tag, "onRecordTabSelected type: $type component:$component")
                    // A record sub-tab switches the player's render type and hands its own control
                    // component to the shared controller.
                    this@SharedChannelPlayActivity.binding.playerView.switch(type)
                    controller.addControlComponent(component, false)
                }
            }
        })
        viewPagerAdapter = ViewPagerAdapter(fragmentList, this)
        binding.viewPager.adapter = viewPagerAdapter
        // Swiping is off, so only tab selection changes the page.
        binding.viewPager.isUserInputEnabled = false
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The proxy is initialised with the id before the delegate for the same id is built from
        // vm.daoWrapper.
        vm.initialDeviceFacadeProxy(deviceId!!)
        cloudVM.deviceId = deviceId
        val deviceFacadeDelegate =
            DeviceFacadeDelegate(deviceId!!, vm.daoWrapper).apply {
                // Runs on every status change. Each SUCCESS starts playback and
                // channelPlatformBusiness again, so the speed check and the idle timer restart on
                // every reconnection.
                setObserveConnectStatus {
                    binding.playerView.onUpdateConnectStatus(it.status)
                    if (it.status == Status.SUCCESS) {
                        LogUtils.d(tag, "deviceFacadeDelegate 连接成功")
                        binding.playerView.play()
                        channelPlatformBusiness()
                    }
                    // The first connection that finds a delegate queries the device status (SD
                    // card, time zone, PTZ, ...); the online check clears the flag before a reconnect.
                    if (it.status == Status.SUCCESS && vm.deviceFacadeDelegate != null && isQueryProperties.compareAndSet(false, true)) {
                        queryDeviceStatus()
                    }
                    false
                }
            }
        // The connection observer, initVideoPlayer and most later calls reach the connection
        // through vm.deviceFacadeDelegate.
        vm.setDeviceFacadeDelegate(deviceFacadeDelegate)
        // Only a first frame from the lens currently shown in live mode triggers the resolution
        // check. Frames from other lenses, or in cloud or card mode, are ignored.
        binding.playerView.setObserveFirstFrameRendered {
            if (binding.playerView.currentRenderType() == MediaRenderType.LIVE &&
                it == binding.playerView.currentChannelIndex()
            ) {
                queryCurrentVideoResolutions()
            }
        }
        initBottomNav()
        // The result callback is empty, so nothing waits on the ad.
        if (interstitialAd) {
            AdManagerFactory.csj().tablePlaque(
                this,
                AccountPreference.adsConfig.csj?.interstitialId
            ) { }
        }
        deviceId?.also {
            /**
             * 进入页面弹出云存失效提示框
             */
            if (CloudStrategyManager.getCloudExpire(it)
                && CloudExpirePopup.shouldShow(this, it)
                && !AccountPreference.isOversea
            ) {
                // A cloud value of 2 gives the renew texts and 1 gives the unlock-and-buy texts.
                // Any other value still shows the popup, with three empty strings.
                val (title, hint, buttonText) = when (CloudStrategyManager.getCloudValue(it)) {
                    2 -> {
                        Triple(
                            getString(R.string.cloud_stop_videos_title),
                            getString(R.string.cloud_stop_videos_hint),
                            getString(R.string.renew_now)
                        )
                    }

                    1 -> {
                        Triple(
                            getString(R.string.unlock_cloud_server),
                            getString(R.string.unlock_cloud_server_hint),
                            getString(R.string.buy_now)
                        )
                    }

                    else -> Triple("", "", "")
                }
                // The button opens the service page for the loaded device, using the same string
                // as both source tags. If the device has not loaded yet, it only logs.
                getXPopup().asCustom(CloudExpirePopup(this, it, title, hint, buttonText) {
                    deviceEntity?.apply {
                        NavigationManager.openService(
                            this@SharedChannelPlayActivity,
                            this,
                            "cloudExpireToastToBuy",
                            null,
                            "cloudExpireToastToBuy"
                        )
                    } ?: run {
                        LogUtils.w(tag, "initView CloudExpirePopup deviceEntity is null")
                    }
                }).show()
            }
        }

    }

    /**
     * Loads the cloud service and category, the stored mute state and the device attributes. Zoom
     * and PTZ support reach the landscape bar only if initVideoPlayer has already created it.
     */
    override fun initData() {
        super.initData()
        deviceId?.also {
            cloudVM.handle(CloudPlayBackActions.QueryService(it))
            cloudVM.handle(CloudPlayBackActions.QueryCategory(it))
            //获取静音数据
            liveNetworkVM.getMuteState(it)
            vm.getDeviceAttr(it).observeOnEach {
                if (it is LatteResult.Success) {
                    landChannelControlView?.isSupportZoom = it.data.isSupportZoom()
                    landChannelControlView?.isSupportPtz = it.data.isSupportPTZ()
                }
            }
        } ?: run {
            LogUtils.w(tag, "initData deviceId is null")
        }

    }

    /**
     * Set only inside the player's callback, so a second first frame that arrives before the first
     * answer can start another query.
     */
    private val isLoadResolutions = AtomicBoolean(false)
    /**
     * Public. It lets the connection observer query device status once per connection, and
     * checkOnLineState clears it before reconnecting.
     */
    val isQueryProperties = AtomicBoolean(false)

    /**
     * Restores the quality last chosen for the current lens. For device "abc" on lens 1 the key is
     * "abc_1". If the stored value differs from the one the player reports, the player switches to
     * the stored one, and with nothing stored nothing changes.
     */
    private fun queryCurrentVideoResolutions() {
        if (!isLoadResolutions.get()) {
            binding.playerView.queryCurrentVideoResolutions {
                isLoadResolutions.compareAndSet(false, true)
                val oldResolutions =
                    liveNetworkVM.getCurrentQuality(deviceId!! + "_" + binding.playerView.getCurrentChannelIndex())
                if (oldResolutions != null) {
                    LogUtils.d(
                        "queryCurrentVideoResolutions currentChannelIndex:" +
                                binding.playerView.getCurrentChannelIndex() + "  it_value: ${it.value} oldResolutions: $oldResolutions"
                    )
                    if (it.value != oldResolutions.value) {
                        binding.playerView.switchVideoResolution(
                            binding.playerView.getCurrentChannelIndex(),
                            oldResolutions
                        )
                    }
                }
            }
        }
    }

    /**
     * Fixed by the first successful attribute load. Later loads do not change it, and zoom events
     * are ignored while it is null.
     */
    private var ptzCameraIndex: Int? = null

    /**
     * Title bar clicks arrive as an index: 0 runs the back dispatcher (and so onBackPress), and
     * any other value opens device settings with the device id.
     */
    override fun initClicks() {
        super.initClicks()
        controller.getTitleBar().onBothClick()
            .observeOnEach {
                when (it) {
                    0 -> {
                        onBackPressedDispatcher.onBackPressed()
                    }

                    else -> {
                        ARouter.getInstance().build("/device/settings").withString("deviceId", deviceId)
                            .navigation()
                    }
                }
            }
        // The portrait bar and the landscape bar both request layout changes from the player. The
        // player reports the resulting style back through setOnLayoutStyleChange.
        binding.portChannelControlView.setOnToggleLayoutStateListener {
            binding.playerView.updateLayoutStyle(it)
        }
        binding.playerView.setOnLayoutStyleChange {
            updatePortControlViewLayoutParams(it)
        }
        // Tied to this activity's lifecycle, so the callback is removed when the page is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, onBackPress)
        // Turning the device on sends updateDeviceSwitch(true). The result is only logged, and
        // nothing is sent while there is no delegate.
        controller.onOpenDeviceListener = {
            vm.deviceFacadeDelegate?.also { deviceFacadeDelegate ->
                deviceFacadeDelegate.updateDeviceSwitch(true)
                    ?.onStart {
                        LogUtils.d(tag, "updateDeviceSwitch start")
                    }?.observeOnEach {
                        LogUtils.d(tag, "updateDeviceSwitch result:$it")
                    }
            }

        }
        // Needs the delegate stored in initView, or its !! access throws.
        initVideoPlayer()
        // 如果为开发者模式，则初始化故障定位助手
        if (AccountPreference.isDeveloperMode) {
            DebuggingAssistant.attach(this, controller.getTitleBar())
        }

        // Toggles the portrait operation bar and stores the new state per device.
        // updatePortControlViewLayoutParams reads that state back on later layout changes.
        binding.playerView.setPortControlListener {
            deviceId?.also {
                val oldShowState = liveNetworkVM.getOperationBarState(it)
                LogUtils.d(tag, "portControlListener deviceId:$it oldShowState:$oldShowState")
                liveNetworkVM.updateOperationBarState(it, !oldShowState)
                binding.portChannelControlView.isVisible = !oldShowState
            }
        }

    }

    /**
     * Asks for device info, then observes attributes (capture helper, PTZ lens, thumbnails) and
     * the device record (title, default thumbnail, offline or closed error).
     */
    override fun initObserve() {
        super.initObserve()
        vm.handle(DevicePlayActions.QueryInfo(deviceId!!))
        vm.getDeviceAttr(deviceId!!).observeOnEach {
            if (it is LatteResult.Success) {
                configureMediaRenderCaptor(it.data.convertScreenConfigure(), it.data.isSupportMicAEC())
                val index = it.data.getPtzIndex()
                if (ptzCameraIndex == null) {
                    ptzCameraIndex = index
                    binding.playerView.setPtzCameraIndex(index)
                }
                loadThumbnailPath()
            }
        }
        vm.getDevice(deviceId!!).observeOnEach {
            if (it is DeviceState.Success) {
                controller.getTitleBar().setLeftTitle(it.device.name)
                // The first device record supplies the fallback thumbnail, with null stored as an
                // empty string. The load waits until attributes have also arrived.
                if (isLoadDefaultThumbnailPath.compareAndSet(false, true)) {
                    thumbnailPath = it.device.thumbnail ?: ""
                    checkAndLoadThumbnailPath()
                }
                // Offline wins over closed. The closed error is shown only for an online device
                // whose isOpen is explicitly false, and a null isOpen shows no error.
                if (!it.device.online) {
                    controller.onError(DeviceOfflineException())
                } else {
                    it.device.isOpen?.also { state ->
                        if (!state) {
                            controller.onError(DeviceCloseException())
                        }
                    }
                }
            }
        }
        // When a cloud clip finishes, a replay bar appears and its action replays in the player.
        observeViewEvents(cloudVM) {
            if (it is CloudPlayBackEvent.PlayComplete) {
                controller.showReplayBottom {
                    binding.playerView.replay()
                }
            }
        }
        // The stored mute state is applied to lens 0 only.
        liveNetworkVM.onAsync(LiveNetworkState::liveStatus) {
            binding.playerView.mute(0, it.isMute)
        }
        // Speed readings are shown on lens 0 and only during live playback.
        liveNetworkVM.onEach {
            if (binding.playerView.currentRenderType() == MediaRenderType.LIVE) {
                controller.onNetworkSpeed(0, it.networkSpeed)
            }
        }
        // Each view-model state is combined with the device record. Battery falls back to 60, not
        // charging and not battery-powered while no record is loaded, and the signal icon comes
        // from the state's signal data.
        vm.onEach { vmData ->
            vm.getDeviceAndAttr(deviceId!!).observeOnEach {
                if (it is LatteResult.Success && binding.playerView.currentRenderType() == MediaRenderType.LIVE) {
                    deviceEntity = it.data.device
                    with(controller) {
                        onBattery(0, deviceEntity?.qoe ?: 60, deviceEntity?.charging ?: false, deviceEntity?.isBattery() ?: false)
                        onPlaySignal(0, setChannelSignalIcon(vmData.signal?.networkType, vmData.signal?.signalLevel, deviceEntity?.isWifi()))
                    }
                }
            }
        }
    }

    /**
     * 根据网络类型和信号强度获取信号图标
     */
    fun setChannelSignalIcon(networkType: Int?, signalLevel: Int?, isWifi: Boolean?): Int {
        // Network types 0 and 1 use the wifi icons and every other type uses the 4G icons, with
        // level ranges 0–30, 31–60, 61–90 and 91–100. For example, type 0 at level 45 gives
        // ic_global_signal_wifi_3, and level 120 falls into the middle icon of that set.
        LogUtils.d("setChannelSignalIcon networkType:$networkType signalLevel:$signalLevel isWifi:$isWifi")
        // A missing type or level skips the table. The icon then depends only on isWifi, and null
        // counts as not wifi.
        if (signalLevel != null && networkType != null) {
            when (networkType) {
                0, 1 -> {
                    return when (signalLevel) {
                        in 0..30 -> R.drawable.ic_global_signal_wifi_4
                        in 31..60 -> R.drawable.ic_global_signal_wifi_3
                        in 61..90 -> R.drawable.ic_global_signal_wifi_2
                        in 91..100 -> R.drawable.ic_global_signal_wifi_1
                        else -> R.drawable.ic_global_signal_wifi_3
                    }
                }

                else -> {
                    return when (signalLevel) {
                        in 0..30 -> R.drawable.ic_global_signal_4g_4
                        in 31..60 -> R.drawable.ic_global_signal_4g_3
                        in 61..90 -> R.drawable.ic_global_signal_4g_2
                        in 91..100 -> R.drawable.ic_global_signal_4g_1
                        else -> R.drawable.ic_global_signal_4g_3
                    }
                }
            }
        }
        if (isWifi == true) {
            return R.drawable.ic_global_signal_wifi_3
        }
        return R.drawable.ic_global_signal_4g_3
    }


    /**
     * Does nothing without a connected facade, or for camera index -1.
     */
    private suspend fun queryZoom(cameraIndex: Int) {
        vm.deviceFacadeDelegate?.getDeviceFacade()?.run {
            if (cameraIndex != -1) {
                controlVM.queryZoom(this, cameraIndex)
            }
        }
    }

    /**
     * The device record's thumbnail. It fills in for any lens without its own saved screenshot.
     */
    private var thumbnailPath: String = ""
    private val isLoadThumbnailPath = AtomicBoolean(false)
    private val isLoadDefaultThumbnailPath = AtomicBoolean(false)

    /**
     * Marks the attributes as loaded once. The actual load still waits for the device record.
     */
    private fun loadThumbnailPath() {
        if (isLoadThumbnailPath.compareAndSet(false, true)) {
            checkAndLoadThumbnailPath()
        }
    }

    /**
     * 解决异步回调多线程问题
     */
    private fun checkAndLoadThumbnailPath() {
        // Both flags are read under the lock. Whichever of the two callers sets its flag last
        // performs the load, and the other finds a flag missing and returns.
        synchronized(this::class) {
            if (isLoadThumbnailPath.get() && isLoadDefaultThumbnailPath.get()) {
                // With 3 lenses and device "abc", the keys "abc_0" to "abc_2" are looked up. A
                // lens without a saved path gets the device thumbnail, and the default image
                // serves as placeholder.
                for (channel in 0 until channelCount) {
                    val path = AccountPreference.getSaveThumbnailPath("${deviceId}_${channel}")
                    val url = path ?: thumbnailPath
                    binding.playerView.setCameraIndexThumbnail(
                        channel,
                        url,
                        R.mipmap.ic_play_default_shot
                    )
                }
            }
        }
    }

    private val showNoServiceTip = AtomicBoolean(false)

    /**
     * Uses the device's screen size and codec, or 320×240 and no codec when there is no screen
     * configuration. The delegate must exist, since it is read with !!.
     */
    private fun configureMediaRenderCaptor(screenConfigure: ScreenConfigure?, supportAEC: Boolean) {
        renderCaptor = MediaRenderCaptor(
            context = applicationContext,
            facade = vm.deviceFacadeDelegate!!.getDeviceFacade(),
            player = binding.playerView,
            deviceSupportAec = supportAEC,
            specifyWidth = screenConfigure?.width ?: 320,
            specifyHeight = screenConfigure?.height ?: 240,
            codecType = screenConfigure?.codecType
        ).also {
            it.setComponentController(controller)
            controller.setCaptorController(it)
        }
    }

    /**
     * 初始化底部导航
     *
     */
    private fun initBottomNav() {
        // Tab order fixes the page index: live is 0, control is 1 and record is 2, matching the
        // fragment list built in initView.
        binding.camTab.addTab(
            binding.camTab.newTab()
                .setId(R.id.play_nav_live)
                .setText(R.string.play_nav_live_tv)
        )
        binding.camTab.addTab(
            binding.camTab.newTab()
                .setId(R.id.play_nav_control)
                .setText(R.string.play_nav_control_tv)
        )
        binding.camTab.addTab(
            binding.camTab.newTab()
                .setId(R.id.play_nav_record)
                .setText(R.string.play_nav_record_tv)
        )
        binding.camTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {

                // Live and control both use the live render and report the device's real battery
                // flag. Record switches to card playback and always reports not battery-powered.
                // An unknown or null tab maps to page 0.
                val index = tab?.run {
                    when (id) {
                        R.id.play_nav_live -> {
                            binding.playerView.switch(MediaRenderType.LIVE)
                            controller.onBattery(
                                0,
                                deviceEntity?.qoe ?: 60,
                                deviceEntity?.charging ?: false,
                                deviceEntity?.isBattery() ?: false
                            )

                            0
                        }

                        R.id.play_nav_control -> {
                            binding.playerView.switch(MediaRenderType.LIVE)
                            controller.onBattery(
                                0,
                                deviceEntity?.qoe ?: 60,
                                deviceEntity?.charging ?: false, deviceEntity?.isBattery() ?: false
                            )
                            1
                        }

                        R.id.play_nav_record -> {
                            binding.playerView.switch(MediaRenderType.CARD)
                            controller.onBattery(0, deviceEntity?.qoe ?: 60,
                                deviceEntity?.charging ?: false, false)
                            2
                        }

                        else -> 0

                    }
                } ?: 0
                LogUtils.d("camTab onTabSelected index: $index")
                // Only the record page (index 2) forces the player into the collapsed layout.
                if (index > 1) {
                    binding.playerView.updateLayoutStyle(LayoutStyle.COLLAPSE)
                }
                // false jumps straight to the page, without a scroll animation.
                binding.viewPager.setCurrentItem(index, false)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
        val count = binding.camTab.tabCount
        for (i in 0 until count) {
        }
    }

    /**
     * Inflates the tab item layout against camTab without attaching it. The caller has to add the
     * returned view itself.
     */
    private fun createCustomItem(@StringRes textId: Int, @DrawableRes iconRes: Int): View {
        val binding =
            LayoutTabPlayItemBinding.inflate(layoutInflater, binding.camTab, false)
        binding.icon1.setImageResource(iconRes)
        binding.text2.setText(textId)
        return binding.root
    }

    /**
     * An unbind of any device closes this page. The event's device is not checked.
     */
    @Subscribe
    fun onEvent(event: UnbindDeviceEvent) {
        finish()
    }

    /**
     * Runs on a background thread. The same resolution is stored for every lens key; with 3 lenses
     * on device "abc", that means "abc_0", "abc_1" and "abc_2".
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: SwitchResolutionsEvent) {
        deviceId?.also {
            for (i in 0 until channelCount) {
                LogUtils.d("onEvent SwitchResolutionsEvent i:$i event:$event")
                liveNetworkVM.updateCurrentQuality("${it}_${i}", event.resolutions)
            }
        }
    }

    override fun getStatusColor(): Int {
        return android.R.color.transparent
    }

    fun isDarkFont(): Boolean {
        return false
    }

    /**
     * Start-up bar style: transparent status bar with dark text and a white navigation bar.
     * updateStatusBar later switches both bars to black.
     */
    override fun initStatusBar() {
        ImmersionBar.with(this, false)
            .statusBarColor(getStatusColor())
            .fitsSystemWindows(isFitWindow())
            .statusBarDarkFont(true)
            .navigationBarColor(android.R.color.white) // 设置导航栏颜色
            .fullScreen(false)
            .init()
    }

    /**
     * Holds ready-made fragment instances and hands back the instance at the requested position.
     * Page positions therefore follow list order.
     */
    class ViewPagerAdapter(
        private val fragments: MutableList<Fragment> = ArrayList(),
        activity: AppCompatActivity
    ) : FragmentStateAdapter(activity) {

        /**
         * Runs only when exactly three pages exist. It inserts the cloud page at position 2, which
         * pushes the recordings page to 3.
         */
        fun addCloudBack() {
            if (fragments.size == 3) {
                fragments.add(2, CloudChannelFragment())
            }
        }

        override fun getItemCount(): Int {
            return fragments.size
        }

        override fun createFragment(position: Int): Fragment {
            LogUtils.e("createFragment >> " + position)
            return fragments[position]
        }
    }

    /**
     * The order matters: the facade is set first, then the controller, then all three renders are
     * created before any switch. The control components are added before the initial layout and
     * render are chosen.
     */
    private fun initVideoPlayer() {
        binding.playerView.initDeviceFacade((vm.deviceFacadeDelegate!!.getDeviceFacade()), channelCount, virtualTrinocularChannel)
        binding.playerView.setVideoController(controller)
        binding.portChannelControlView.onControlActionListener = this
        binding.playerView.setOnScreenChangeListener(::onScreenChange)
        binding.playerView.createRender(MediaRenderType.LIVE)
        binding.playerView.createRender(MediaRenderType.CLOUD)
        binding.playerView.createRender(MediaRenderType.CARD)
        controller.addDefaultControlComponent()
        controller.addControlComponent(binding.portChannelControlView, false)
        controller.run {
            // The landscape bar gets the same action listener and layout toggle as the portrait
            // bar. Its click events go to onZoomEvent.
            landChannelControlView = LandChannelControlView(
                this@SharedChannelPlayActivity
            ).also { controlView ->
                controlView.onControlActionListener = this@SharedChannelPlayActivity
                controlView.setOnToggleLayoutStateListener {
                    binding.playerView.updateLayoutStyle(it)
                }
                controlView.onClickEventListener = Consumer {
                    onZoomEvent(it)
                }
                addControlComponent(controlView)
            }
        }

        controller.addControlComponent(commonComponent, false)
        // openIndex 2 opens cloud playback and 3 opens card playback, each also selecting the tab
        // at that index when one exists. Any other value opens live view. Every case starts
        // collapsed.
        when (openIndex) {
            2 -> {
                binding.playerView.updateLayoutStyle(LayoutStyle.COLLAPSE)
                binding.camTab.getTabAt(openIndex)?.select()
                binding.playerView.switch(MediaRenderType.CLOUD)
            }

            3 -> {
                binding.playerView.updateLayoutStyle(LayoutStyle.COLLAPSE)
                binding.camTab.getTabAt(openIndex)?.select()
                binding.playerView.switch(MediaRenderType.CARD)
            }

            else -> {
                binding.playerView.updateLayoutStyle(LayoutStyle.COLLAPSE)
                binding.playerView.switch(MediaRenderType.LIVE)
            }
        }
    }


    /**
     * The bar's zoom codes on the PTZ lens, as DeviceControlViewModel.onZoomEvent maps them. Nothing happens before a PTZ
     * index is known.
     */
    private fun onZoomEvent(event: Int) {
        val ptzCameraIndex = this.ptzCameraIndex ?: return
        vm.deviceFacadeDelegate?.getDeviceFacade()?.also {
            controlVM.onZoomEvent(it, event, ptzCameraIndex)
        }
    }

    override fun onShowQuality() {

    }


    /**
     * 控制层切换横竖屏更新控制器样式
     *
     * @param layoutStyle 布局样式
     */
    private fun updatePortControlViewLayoutParams(layoutStyle: LayoutStyle) {
        // Expanded hides the tab area and shows the placeholder; collapsed does the opposite. Both
        // restore the stored operation-bar state. Any other style hides all three and makes the
        // player fill its parent.
        controller.updateScreenLayoutStyle(layoutStyle)
        LogUtils.d("updatePortControlViewLayoutParams layoutStyle:$layoutStyle")
        when (layoutStyle) {
            LayoutStyle.EXPAND -> {
                binding.portChannelControlView.isVisible =
                    liveNetworkVM.getOperationBarState(deviceId!!)
                binding.bottomLayout.isVisible = false
                binding.placeholderView.isVisible = true
                binding.playerView.layoutParams.height =
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
            }

            LayoutStyle.COLLAPSE -> {
                binding.placeholderView.isVisible = false
                binding.bottomLayout.isVisible = true
                binding.portChannelControlView.isVisible =
                    liveNetworkVM.getOperationBarState(deviceId!!)
                binding.playerView.layoutParams.height =
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
            }

            else -> {
                binding.placeholderView.isVisible = false
                binding.bottomLayout.isVisible = false
                binding.portChannelControlView.isVisible = false
                binding.playerView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    width = ConstraintLayout.LayoutParams.MATCH_PARENT
                    height = ConstraintLayout.LayoutParams.MATCH_PARENT
                }
            }
        }
    }

    /**
     * Maps the type strings "STORAGE", "IMAGE" and "AUDIO" to their permission checks. For any
     * other type, action is never called.
     */
    override fun onPermissionCheck(type: String, action: (Boolean) -> Unit) {
        when (type) {
            "STORAGE" -> checkStoragePermission(false, action)
            "IMAGE" -> {
                checkStoragePermission(true, action)
            }
            "AUDIO" -> {
                checkAudioPermission(action)
            }
        }
    }
    /**
     * 检查录音权限并执行相应的回调操作
     * @param block 录音权限已授予后的回调
     * @param requestCall 被永久拒绝时是否引导前往权限设置页
     */
    private fun checkAudioPermission(
        block: (Boolean) -> Unit,
        requestCall: Boolean = true
    ) {
        // Already granted means the callback runs at once. Otherwise an explanation popup comes
        // first. The callback runs only when every requested permission is granted, and permanent
        // denial opens the system settings only while requestCall is true.
        val audioPermission = Manifest.permission.RECORD_AUDIO
        if (XXPermissions.isGranted(this, audioPermission)) {
            block(false)
        } else {
            getXPopup().showLiveAudioPermission(applicationContext) { isPositive ->
                if (isPositive) {
                    XXPermissions.with(this)
                        .interceptor(
                            PermissionInterceptor(
                                getString(
                                    com.braradex.core.common.R.string.live_audio_permission_tip,
                                    AppUtils.getAppName()
                                )
                            )
                        )
                        .permission(audioPermission)
                        .request(object : OnPermissionCallback {
                            override fun onGranted(
                                permissions: MutableList<String>,
                                all: Boolean
                            ) {
                                if (all) {
                                    LogUtils.d(tag, "checkAudioPermission onGranted")
                                    block(false)
                                }
                            }

                            override fun onDenied(
                                permissions: MutableList<String>,
                                never: Boolean
                            ) {
                                if (never) {
                                    if (requestCall) {
                                        XXPermissions.startPermissionActivity(
                                            this@SharedChannelPlayActivity,
                                            permissions
                                        )
                                    }
                                }
                            }
                        })
                }
            }
        }
    }

    /**
     * 检查存储器权限并执行相应的回调操作
     * @param isImage 是否针对图像文件进行处理，默认为false
     * @param block 存储权限已授予后的回调
     */
    private fun checkStoragePermission(
        isImage: Boolean = false,
        block: (Boolean) -> Unit
    ) {
        // From API 33 the media permissions apply: images for picture saves, video otherwise.
        // Older versions ask for WRITE_EXTERNAL_STORAGE.
        val storagePermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (isImage) {
                Manifest.permission.READ_MEDIA_IMAGES
            } else {
                Manifest.permission.READ_MEDIA_VIDEO
            }
        } else {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        }
        if (XXPermissions.isGranted(this, storagePermission)) {
            block(false)
        } else {
            getXPopup().showStoragePermissionByPlay(this) { isPositive ->
                if (isPositive) {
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
                            override fun onGranted(
                                permissions: MutableList<String>,
                                all: Boolean
                            ) {
                                if (all) {
                                    LogUtils.d(tag, "checkStoragePermission onGranted")
                                    block(false)
                                }
                            }

                            override fun onDenied(
                                permissions: MutableList<String>,
                                never: Boolean
                            ) {
                                // Unlike the audio check, a permanent denial here always opens the
                                // system settings page.
                                if (never) {
                                    XXPermissions.startPermissionActivity(
                                        this@SharedChannelPlayActivity,
                                        permissions
                                    )
                                }
                            }
                        })
                }
            }
        }
    }

    /**
     * 更新状态栏的样式和颜色
     */
    private fun updateStatusBar(isFitWindow: Boolean = true) {
        // 创建 ImmersionBar 并设置属性
        ImmersionBar.with(this, false)
            .statusBarColor(android.R.color.black)
            .fitsSystemWindows(isFitWindow)
            .statusBarDarkFont(false) // 状态栏字体为浅色
            .navigationBarColor(android.R.color.black) // 设置导航栏颜色
            .navigationBarDarkIcon(false) // 导航栏图标为浅色
            // 应用设置并初始化
            .init()
    }

    /**
     * Leaving full screen collapses the layout in a post to the control view's queue, so it runs
     * after the work already queued. The status bar fits the window only outside full screen.
     */
    fun onScreenChange(isFullScreen: Boolean) {
        if (!isFullScreen) {
            binding.portChannelControlView.post {
                LogUtils.d("多目横屏切换竖屏的时候收起")
                binding.playerView.updateLayoutStyle(LayoutStyle.COLLAPSE)
            }
        }
        updateStatusBar(!isFullScreen)
    }

    /**
     * The status query reports a camera index through its callback, and zoom is then queried for
     * that lens.
     */
    fun queryDeviceStatus() {
        vm.deviceFacadeDelegate?.apply {
            controlVM.queryDeviceStatus(this) {
                queryZoom(it)
            }
        }
    }

    /**
     * Every return to the foreground checks again whether the device is online.
     */
    override fun onResume() {
        super.onResume()
        LogUtils.d(tag, "onResume 页面可见")
        // 检查设备在线状态
        deviceId?.apply {
            checkOnLineState(this)
        }
    }


    override fun onPause() {
        super.onPause()
        LogUtils.d(
            tag,
            "onPause 进入后台停止播放"
        )
        // Thumbnails are captured only during live playback, and before the stop, because the stop
        // would end the frames being captured.
        if (binding.playerView.isLive()) {
            saveThumbnail()
        }
        binding.playerView.stop()
    }

    override fun onRestart() {
        super.onRestart()
        LogUtils.d(
            tag,
            "onRestart 后台返回恢复播放 isConnected:${vm.deviceFacadeDelegate?.isConnected()}"
        )
        // A still-connected device resumes playback here. Otherwise a reconnect is started, and
        // the connection observer calls play again on success.
        if (vm.deviceFacadeDelegate?.isConnected() == true) {
            binding.playerView.play()
        } else {
            vm.deviceFacadeDelegate?.connect()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.w(tag, "onDestroy disconnect")
        // The speed-limit state is reset before the device connection is closed.
        SpeedLimitManager.reset()
        vm.deviceFacadeDelegate?.disconnect()
    }

    /**
     * Runs in lifecycleScope, so it is cancelled when the page is destroyed. The service query
     * result is only logged.
     */
    private fun checkOnLineState(deviceId: String) = lifecycleScope.launch {
        vm.deviceFacadeDelegate?.queryServiceFlow()
            ?.observeOnEach { resp ->
                LogUtils.d("queryService result:${resp.isSuccess}")
                // Only a successful result whose first value is false gets past this line, and
                // even then it is only logged.
                val data = ((resp as? LatteResult.Success)?.data?.takeIf { !it.first } ?: return@observeOnEach)
                LogUtils.d("checkOnLineState data first:${data.first}")
            }
        vm.queryOnLineState(deviceId).collect { isOnline ->
            LogUtils.d("checkOnLineState isOnLine: $isOnline")
            // Online: a connected player re-queries status, otherwise it connects again. Offline:
            // stop and show the offline error 800 ms later.
            if (isOnline) {
                checkNetworkInfoUI(deviceId)
                if (binding.playerView.connected()) {
                    queryDeviceStatus()
                } else {
                    // Cleared so the SUCCESS that follows this connect queries device status
                    // again.
                    isQueryProperties.set(false)
                    binding.playerView.connect()
                }
            } else {
                // The offline error is delayed by 800 ms on the player's handler, and then
                // playback stops.
                binding.playerView.postDelayed({
                    binding.playerView.stop()
                    controller.onError(DeviceOfflineException())
                }, 800L)
            }
        }
    }

    /**
     * Network display settings are queried and updated only while live playback is shown.
     */
    fun checkNetworkInfoUI(deviceId: String) {
        if (binding.playerView.currentRenderType() == MediaRenderType.LIVE) {
            liveNetworkVM.handle(LiveNetworkActions.QueryConfigureAction(deviceId))
            liveNetworkVM.handle(
                LiveNetworkActions.UpdateConfigureAction(
                    deviceId, LiveNetworkShowConfigure(
                        isBattery,
                        false,
                        true,
                        true,
                        true
                    )
                )
            )
        }

    }

    /**
     * The flow body saves the PTZ lens first, then at most two other lenses. It runs only because
     * observeOnEach collects it. With 3 lenses and PTZ lens 1, it saves 1, then 0 and 2. With 2
     * lenses and PTZ lens 0, it saves 0 and 1.
     */
    private fun saveThumbnail() {
        LogUtils.e("saveThumbnail flow")
        flow<Boolean> {
            val cameraIndex = binding.playerView.getPtzCameraIndex()
            saveChannelThumbnail(cameraIndex, true)
            val secondaryCameraIndex = (0 until channelCount).filter {
                it != binding.playerView.getPtzCameraIndex()
            }
            secondaryCameraIndex.getOrNull(0)?.also { saveChannelThumbnail(it) }
            secondaryCameraIndex.getOrNull(1)?.also { saveChannelThumbnail(it) }
        }.observeOnEach { }
    }

    /**
     * One lens's screenshot saved as "<deviceId>_<index>" and remembered under that key; the PTZ
     * lens also under the bare device id, which the device list shows. A failed screenshot is logged
     * and answered with an error.
     */
    private suspend fun saveChannelThumbnail(index: Int, isPtz: Boolean = false) =
        tgRequest<LatteResult<*>>(this) { continuation ->
            binding.playerView.screenshotThumbnail(index) {
                // A null screenshot ends this lens with error -99 and saves nothing. For device
                // "abc" and lens 2, the file and the preference key are both named from "abc_2".
                if (it == null) {
                    LogUtils.e("[$index]截屏失败")
                    continuation.resume(LatteResult.Error(-99, "image error"))
                } else {
                    val filePath = createThumbnailPath("${deviceId}_$index")
                    ImageUtils.save(it, File(filePath), Bitmap.CompressFormat.JPEG, true)
                    if (isPtz) AccountPreference.saveThumbnailPath(deviceId!!, filePath)
                    AccountPreference.saveThumbnailPath("${deviceId}_$index", filePath)
                    continuation.resume(LatteResult.SuccessNone)
                }
            }
        }

    /**
     * Produces one result for a preset point: a screenshot path, plus the current PTZ coordinate
     * when isPosition is true. The work runs on vm.io.
     */
    fun getPresetPointScreen(isPosition: Boolean, ptz: IPtzInstruction): Flow<LatteResult<PresetPointScreen>> {
        return flow<LatteResult<PresetPointScreen>> {
            // The "psp" folder under filesDir is created, if missing, before the screenshot is
            // taken.
            FileUtils.createOrExistsDir(File(applicationContext.filesDir, "psp"))
            val thumbnail = tgRequest<LatteResult<String>>(this@SharedChannelPlayActivity) { continuation ->
                // Three-lens devices take the picture from lens 0, others from lens 1; the file is
                // named by the time.
                binding.playerView.screenshotThumbnail(if (channelCount == 3) 0 else 1) { image ->
                    if (image == null) {
                        continuation.resume(LatteResult.Error(-99, "image error"))
                    } else {
                        val filePath = createThumbnailPath(System.currentTimeMillis().toString())
                        ImageUtils.save(image, File(filePath), Bitmap.CompressFormat.JPEG, true)
                        continuation.resume(LatteResult.Success(filePath))
                    }
                }
            }
            // A failed position query leaves the coordinate null but still returns the screenshot.
            val position = if (!isPosition) {
                null
            } else {
                val position = tgRequest<LatteResult<PtzInstruction.PtzPosition>>(this@SharedChannelPlayActivity) { continuation ->
                    ptz.ptzCurrent { resp -> continuation.resume(resp.asResult()) }
                }
                when (position) {
                    is LatteResult.Success -> {
                        position.data.coordinate
                    }

                    else -> null
                }
            }
            // Only the screenshot decides success. A failed screenshot emits error -99 even when a
            // position was read.
            when (thumbnail) {
                is LatteResult.Success -> {
                    emit(
                        LatteResult.Success(
                            PresetPointScreen(
                                path = thumbnail.data,
                                coordinate = position
                            )
                        )
                    )
                }

                else -> {
                    emit(LatteResult.Error(-99, "error"))
                }
            }
        }.flowOn(vm.io)
    }


    /**
     * Runs after each successful connection, for domestic accounts only. It starts the speed-limit
     * check and the idle timer.
     */
    private fun channelPlatformBusiness() {
        LogUtils.d(tag, "channelPlatformBusiness deviceId:$deviceId isOversea:${AccountPreference.isOversea}")
        if (!AccountPreference.isOversea) {
            if (deviceId?.isEmpty() != true) {
                SpeedLimitManager.check(this, deviceId!!) {
                    // The speed-limit popup appears only when a limit applies and the device is
                    // not on wifi.
                    if (SpeedLimitManager.isLimit() && !isWifi) {
                        XPopup.Builder(this@SharedChannelPlayActivity)
                            .asCustom(
                                SpeedLimitPopup(
                                    this@SharedChannelPlayActivity,
                                    SpeedLimitManager.getImageUrl(),
                                    SpeedLimitManager.getSpeedBagBuyUrl()
                                )
                            )
                            .show()
                    }
                }
                // The timeout comes from the device's play duration, then the server's play-time
                // limit, then 0 when neither is set.
                IdleTimeoutManager.start(lifecycle, (ServiceConfiguration.getPlayDuration(deviceId!!)?.toLong() ?: AccountPreference.appServerConfig.playTimeLimit?.toLong() ?: 0)) {
                    // When all ads or timeout ads are turned off, the timeout simply closes the
                    // page.
                    if (AccountPreference.adsConfig.isCloseAllAd || AccountPreference.adsConfig.isCloseTimeOutAd) {
                        LogUtils.w(tag, "IdleTimeoutManager 倒计时结束 跳过广告返回首页")
                        finish()
                        return@start
                    }
                    LogUtils.d(tag, "IdleTimeoutManager 计时结束 currentRenderType: ${binding.playerView.currentRenderType()}")
                    // The idle timer, playback and stuck loop are all paused before the ad is
                    // requested.
                    IdleTimeoutManager.pause()
                    binding.playerView.stop()
                    SpeedLimitManager.pauseStuckLoop()
                    AdManagerFactory.csj().tablePlaque(
                        this,
                        AccountPreference.adsConfig.csj?.interstitialId
                    ) { accessServiceAlive ->
                        // Only a shown ad resumes: idle timer, playback, stuck loop.
                        if (accessServiceAlive == true) {
                            IdleTimeoutManager.resume()
                            binding.playerView.play()
                            SpeedLimitManager.resumeStuckLoop()
                        }
                    }
                }
            }
        }
    }
}
