/*
 * Runs the playback screen for one device: live video, cloud playback and memory-card playback all
 * show in a single PlayerView, and a tab bar switches between four fragment pages. initView must
 * run with deviceId already set. It builds the DeviceFacadeDelegate on vm first, and
 * playerListener then uses it to start the media and create the PTZ instruction. Player callbacks
 * send time and connection changes to the card, cloud and control view models. Their states and
 * events come back through initVMListener and initCloudPlaybackListener and drive the player, the
 * mute, quality and speed buttons, and the error overlays. Play mode 0 is live mode, and many
 * live-only paths return early in any other mode.
 */
package com.braradex.app.device.activity.play

import android.content.Intent
import android.graphics.Bitmap
import com.blankj.utilcode.util.ImageUtils
import com.braradex.core.common.ktx.createThumbnailPath
import kotlin.coroutines.resume
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.util.Consumer
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import coil.load
import com.airbnb.mvrx.viewModel
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.example.channel_base.AdManagerFactory
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ImmersionBar
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.braradex.app.device.activity.play.fragment.ActionsFragment
import com.braradex.app.device.activity.play.fragment.CardPlayBackFragment
import com.braradex.app.device.activity.play.fragment.CloudPlayBackFragment
import com.braradex.app.device.activity.play.fragment.ICameraPlayView
import com.braradex.app.device.activity.play.fragment.YunFragment
import com.braradex.app.device.databinding.ActivityDoorbellPlayBinding
import com.braradex.app.device.databinding.LayoutLandCameraPlayerBinding
import com.braradex.app.device.databinding.LayoutSingleFilterItemBinding
import com.braradex.app.device.event.UnbindDeviceEvent
import com.braradex.app.device.manager.DeviceFacadeDelegate
import com.braradex.app.device.popup.CommonSinglePopup
import com.braradex.app.device.popup.LandSingleSelectPopup
import com.braradex.app.device.utils.convertScreenConfigure
import com.braradex.app.device.utils.isUHD
import com.braradex.app.device.utils.asIconResId
import com.braradex.app.device.utils.asLabelResId
import com.braradex.app.device.utils.ScreenConfigure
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
import com.braradex.core.common.base.BaseBindingActivity
import dagger.hilt.android.AndroidEntryPoint
import com.braradex.core.common.ktx.showFailedToast
import com.braradex.core.common.ktx.showSuccessToast
import com.braradex.core.common.ktx.bindEventBus
import com.braradex.core.common.ktx.getColorCompat
import com.braradex.core.common.utils.AccountPreference
import com.braradex.core.common.utils.countdown
import com.braradex.core.common.utils.tgRequest
import com.braradex.core.common.utils.LiveNetworkShowConfigure
import com.braradex.core.common.utils.PermissionInterceptor
import com.braradex.core.common.utils.showLiveAudioPermission
import com.braradex.core.common.utils.showStoragePermissionByPlay
import com.braradex.core.data.database.model.DeviceEntity
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.result.isSuccess
import com.braradex.core.network.method.CloudStrategyManager
import com.braradex.core.network.repository.YTAppLogRepository
import com.braradex.core.ui.ktx.showAlphaAnimation
import com.braradex.core.ui.ktx.hideAlphaAnimation
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupPosition
import com.lxj.xpopup.impl.ConfirmPopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.brirolin.ai.iot.core.media.capture.video.CodecType
import com.brirolin.core.data.structure.Ret
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.device.facade.Status
import com.brirolin.core.media.captor.MediaCaptor
import com.brirolin.core.media.render.AudioMode
import com.brirolin.core.media.source.impl.Speed
import com.brirolin.core.media.source.impl.live.LiveResolutions
import com.brirolin.core.trouble.shooting.entry.DebuggingAssistant
import com.brirolin.core.universal.instructions.Coordinate
import com.brirolin.core.universal.instructions.PtzInstruction
import com.braradex.app.device.R
import com.braradex.core.common.R as CoreR
import org.greenrobot.eventbus.Subscribe
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNot
import reactivecircus.flowbinding.android.view.touches

@AndroidEntryPoint(BaseBindingActivity::class)
class DoorbellPlayActivity : Hilt_DoorbellPlayActivity<ActivityDoorbellPlayBinding>(), ICameraPlayView {

    @Inject
    lateinit var ytAppLogRepository: YTAppLogRepository

    /**
     * Holds the DeviceFacadeDelegate that the player, the PTZ instruction and the MediaCaptor are
     * built on. initView assigns it before anything reads it.
     */
    internal val vm: DevicePlayViewModel by viewModel()

    internal val cloudVM: CloudPlayBackViewModel by viewModel()

    private val cardVM: CardPlayBackViewModel by viewModel()

    internal val liveNetworkVM: LiveNetworkViewModel by viewModel()

    private val controlVM: DeviceControlViewModel by viewModel()

    /**
     * Must be non-null by the time initView runs, or the activity finishes at once. Later code
     * relies on that and dereferences it with !!.
     */
    var deviceId: String? = null
    /**
     * Latest device record from getDeviceAndAttr. It is null until the first successful result, so
     * readers fall back: battery level 50, not charging, not a battery device.
     */
    private var deviceEntity: DeviceEntity? = null

    /**
     * Updated at the end of switchFullScreen. updateController reads it to choose between the
     * landscape overlay and the portrait float info.
     */
    private var isFullScreen = false

    private var isOwner = false

    /**
     * Screenshots are written under the DCIM folder of external storage, which the permission
     * check guards.
     */
    private var albumPath = Environment.getExternalStorageDirectory()
        .toString() + File.separator + Environment.DIRECTORY_DCIM

    /**
     * Three states. null means unknown and makes checkDeviceSwitch do nothing; false shows the
     * device-closed error; true runs the resume action.
     */
    private var isDeviceOpen: Boolean? = null

    private var countDownJob: Job? = null


    /**
     * Tab position to open first. Any value above 1 selects that tab and starts the player in
     * render mode 1 instead of 0.
     */
    public var openIndex: Int = 0

    /**
     * When true, the card playback tab is not added to the tab bar.
     */
    public var limitSD: Boolean = false

    /**
     * Set from the device record. updateOfflineUI passes !isWifi as the hide-button flag, so the
     * change-network button appears only for Wi-Fi devices.
     */
    public var isWifi:Boolean = false

    /**
     * When true, initView asks the ad manager to show an interstitial with the configured id and
     * an empty callback.
     */
    public var interstitialAd:Boolean = false


    /**
     * Created at most once, by mediaCaptorConfigure after the device status query. Until then
     * every talk path finds null and does nothing.
     */
    internal var mediaCaptor: MediaCaptor? = null

    /**
     * touchEndTalk restores playback mute to this value when push-to-talk ends.
     */
    internal var prevMute: Boolean = false

    private var isSupportPtzReset: Boolean = false

    private var touchTalkPreIsMute: Boolean = false

    /**
     * Chooses between talk modes. true means tap-to-toggle talkback through checkTalkback. false
     * means hold-to-talk through the touch flows, with playback muted while talking. It also sets
     * the audio mode of the captor.
     */
    internal var isSupportMicAEC: Boolean = false

    /**
     * Compare-and-set guard. queryDeviceStatus runs only on the first connect success, however
     * often the player reconnects.
     */
    internal val isQueryProperties = AtomicBoolean(false)

    /**
     * Created at construction. It holds fixed fragment instances whose page order matches the
     * indices chosen in initBottomNav.
     */
    private val viewpagerAdapter = ViewPagerAdapter(this)

    /**
     * Inflated on first access and added over the whole content view, hidden. Any first touch,
     * even updateMuteUI, attaches the overlay as a side effect.
     */
    private val landBinding: LayoutLandCameraPlayerBinding by lazy {
        LayoutLandCameraPlayerBinding.inflate(layoutInflater, null, false).also {
            addContentView(it.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            it.root.isVisible = false
        }
    }

    /**
     * While true, online-state emissions in checkOnLineState are dropped, so a paused screen never
     * reacts to them.
     */
    internal var isOnPause: Boolean = false

    /**
     * Ensures the supported resolutions are queried only on the first live frame, not on every
     * frame after a reconnect.
     */
    private var rendered: Boolean = false

    /**
     * Built from the device attributes. mediaCaptorConfigure reads its codec type when it creates
     * the captor and uses AVC if this is still null at that moment.
     */
    private var screenConfigure : ScreenConfigure? = null

    init {
        // Registers with EventBus at construction so onEvent can receive UnbindDeviceEvent.
        bindEventBus()
    }

    override fun getBinding(inflater: LayoutInflater): ActivityDoorbellPlayBinding {
        return ActivityDoorbellPlayBinding.inflate(inflater)
    }

    override fun initView() {
        super.initView()
        // Without an id nothing else can be built, so the screen closes before any view or view
        // model is set up.
        if (deviceId == null) {
            finish()
            return
        }
        // Keeps the display on while this window is showing video.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The delegate has to exist before playerListener runs, because playerListener builds the
        // player media and the PTZ instruction from its facade.
        vm.deviceFacadeDelegate = DeviceFacadeDelegate(deviceId!!, vm.daoWrapper)
        vm.initialDeviceFacadeProxy(deviceId!!)
        cloudVM.deviceId = deviceId
        initDeviceInfoView()
        initViewPager()
        playerListener()
        initBottomNav()
        initCloudPlaybackListener()
        initVMListener()

        // Shows the quality saved for this device straight away. currentVideoResolution may
        // replace it once the first frame arrives.
        val quality = liveNetworkVM.getCurrentQuality(deviceId!!)
        if (quality != null) {
            updateQualityText(quality)
        }

        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                super.onLeftClick(titleBar)
                finish()
            }

            override fun onRightClick(titleBar: TitleBar) {
                super.onRightClick(titleBar)
                // Settings opens only when an id exists. The id goes along as a route extra.
                deviceId?.let {
                    ARouter.getInstance()
                        .build("/device/settings")
                        .withString("deviceId", it)
                        .navigation()
                }
            }
        })
        // In developer mode a debugging helper is attached to the title bar and given the device
        // id.
        if (AccountPreference.isDeveloperMode) {
            DebuggingAssistant.attach(this, binding.titleBar).apply {
                deviceId = this@DoorbellPlayActivity.deviceId
            }
        }
        if(interstitialAd == true){
            AdManagerFactory.csj().tablePlaque(this, AccountPreference.adsConfig.csj?.interstitialId) { }
        }
    }

    /**
     * Loads the saved mute state and asks the cloud view model for the cloud service and its
     * categories. Results arrive through the observers set up in initVMListener.
     */
    override fun initData() {
        super.initData()
        deviceId?.let {
            liveNetworkVM.getMuteState(it)
            cloudVM.handle(CloudPlayBackActions.QueryService(it))
            cloudVM.handle(CloudPlayBackActions.QueryCategory(it))
        }

    }

    private fun initVMListener() {
        // On every vm state, the controller visibility and the signal icon are refreshed. The
        // Wi-Fi fallback uses the latest deviceEntity, if any.
        vm.onEach {
            updateController(it.showControlBar)
            setSignalIcon(it.signal?.networkType, it.signal?.signalLevel, deviceEntity?.isWifi())
        }

        observeViewEvents(cardVM) {
            when (it) {
                is CardPlayBackEvent.PlayStorage -> {
                    // Stopping and restarting the card source before playStorage makes each
                    // requested time start a fresh card session rather than seek within the old
                    // one.
                    binding.playerView.stopCard()
                    binding.playerView.startCard()
                    binding.playerView.playStorage(it.time)
                }

                is CardPlayBackEvent.PauseRecord -> {
                    binding.playerView.pauseRecord()
                }

                is CardPlayBackEvent.NoFindRecord4List -> {
                    // No card recording at the chosen time: playback pauses and an error with no
                    // button tells the user to scroll the timeline.
                    binding.playerView.pauseRecord()
                    binding.playerView.setError(
                        errLabel = R.string.no_video_please_to_scroll,
                        hideButton = true
                    ).showError()
                }

                else -> {}
            }
        }

        // Applies the saved display settings. The battery view is also shown only when the device
        // record says it has a battery.
        liveNetworkVM.onAsync(LiveNetworkState::showConfigure) {
            binding.tvFps.isVisible = it.showFrameRate
            binding.tvNetworkSpeed.isVisible = it.showSpeed
            binding.batteryProgress.isVisible = it.showBattery && deviceEntity?.isBattery() == true
            binding.playSignal.isVisible = it.showSign
        }

        // Only views already made visible by the configuration are updated. Hidden views keep
        // stale text.
        liveNetworkVM.onEach {
            if (binding.tvNetworkSpeed.isVisible) {
                binding.tvNetworkSpeed.text = it.netSpeed
            }

            if (binding.batteryProgress.isVisible) {
                binding.batteryProgress.setBatteryLevel(deviceEntity?.qoe ?: 50)
                binding.batteryProgress.setCharging(deviceEntity?.charging ?: false)
            }

        }

        controlVM.viewEvents.stream().observeOnEach {
            when (it) {
                is DeviceControlEvents.DeviceSwitchEvent -> {
                    // A device switched on resumes the player. A device switched off goes through
                    // checkDeviceSwitch, which shows the closed error in live mode.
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

        // The saved mute state is stored on the player as the live default. It is re-applied there
        // on every first live frame.
        liveNetworkVM.onAsync(LiveNetworkState::muteState) {
            binding.playerView.lastLiveAudioMute = it.isMute
            binding.playerView.switchAudio(it.isMute)
            updateMuteUI(it.isMute)
        }
    }

    /**
     * In full screen, the back button and landscape info fade and the portrait info stays hidden.
     * In portrait, the landscape overlay is hidden and only the portrait info fades.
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
            binding.floatInfo.isVisible = false
        } else {
            landBinding.root.isVisible = false
            if (show) {
                binding.floatInfo.showAlphaAnimation()
            } else {
                binding.floatInfo.hideAlphaAnimation()
            }
        }
    }

    override fun onBackPressed() {
        // While the landscape overlay is shown, Back leaves full screen instead of closing the
        // activity.
        if (landBinding.root.isVisible) {
            switchFullScreen(false)
            return
        }
        super.onBackPressed()
    }

    private fun playerListener() {
        // ptzInstruction is assigned only here and only when the delegate exists. ptzMove,
        // ptzReset and ptzTurnTo depend on it being set.
        vm.deviceFacadeDelegate?.let { delegate ->
            ptzInstruction = PtzInstruction(binding.playerView.initMedia(delegate.deviceFacade))
        }

        binding.playerView.setObserveLiveFirstFrameRendered {
            // Portrait info is shown on the first live frame only when the landscape overlay is
            // not showing.
            binding.floatInfo.isVisible = !landBinding.root.isVisible

            //视频视图第一帧画面渲染
            if (!rendered) {
                rendered = true
                //获取设备支持的分辨率，备用
                querySupportedResolutions()
            }

            // The stored live mute state is re-applied on each first live frame, so reconnects
            // keep the user's choice.
            binding.playerView.switchAudio(binding.playerView.lastLiveAudioMute)
            updateMuteUI(binding.playerView.lastLiveAudioMute)

            vm.hideController()
        }
        // When the device side drops the connection, a toast warns that the page will close after
        // 3 seconds. The delayed finish runs in lifecycleScope, so it is cancelled if the activity
        // is destroyed first.
        binding.playerView.setObserveDeviceLose {
            ToastUtils.showShort("设备侧主动断开了连接，将在3秒后自动关闭页面")
            flow {
                delay(3000)
                emit(Unit)
            }.onEach {
                finish()
            }.launchIn(lifecycleScope)
        }
        binding.playerView.setObserveDeviceConnectSuccess {
            // Card playback is told the connection is up. The device status query runs once
            // through the atomic flag, and device info is requested on every connect.
            cardVM.sendConnectedEvent()
            if (vm.deviceFacadeDelegate != null) {
                if (isQueryProperties.compareAndSet(false, true)) {
                    queryDeviceStatus()
                }
            }
            vm.handle(DevicePlayActions.QueryInfo(deviceId!!))
        }

        binding.playerView.setOnStorageReceiveNextPart(PlayerListenerLogTime)
        // Card and cloud playback positions are passed to their view models so the timelines
        // follow the player.
        binding.playerView.setOnStorageTimeUpdate {
            cardVM.timeUpdate(it)
        }
        binding.playerView.setOnCloudStorageTimeUpdate {
            cloudVM.updateTime(it)
        }

        // Speed and mute buttons are resynced whenever playback renders its first frame.
        binding.playerView.setObserveBackFirstFrameRendered {
            binding.playerView.currentSpeed()?.let { speed -> updateSpeedText(speed) }
            updateMuteUI(binding.playerView.isMute)
        }

        binding.playerView.setOnPlayModelActiveChange {
            // After a play-mode change, checkNetworkInfoUI reloads the network overlay for live
            // mode or hides it otherwise.
            deviceId?.let { checkNetworkInfoUI(it) }
            updateMuteUI(binding.playerView.isMute)
            binding.playerView.currentSpeed()?.let { speed -> updateSpeedText(speed) }
        }

        binding.playerView.setOnFpsChange {
            // Posted with runOnUiThread so the text view is changed on the main thread. The text
            // changes only while the fps view is visible.
            runOnUiThread {
                if (binding.tvFps.isVisible){
                    binding.tvFps.text = "${it}fps"
                }
            }
        }


        binding.playerView.setObserveConnectStatus{
            // A failed connection while screen recording in any mode except 1 calls
            // screenRecordStart again, so recording goes back through that path.
            if (it.status != Status.SUCCESS && binding.playerView.playMode != 1 && binding.playerView.isScreenRecording){
                screenRecordStart()
            }
        }

    }

    private fun initDeviceInfoView() {
        if (deviceId == null) {
            return
        }

        // Each successful device result refreshes the thumbnail, title, mute tag and online
        // handling. Failed or loading results are ignored.
        vm.getDeviceAndAttr(deviceId!!).observeOnEach {
            if (it is LatteResult.Success) {
                val device = it.data.device
                deviceEntity = device
                isWifi = it.data.device.isWifi()
                isOwner = device.isOwner
                binding.playerView.thumbnailImageView.load(device.thumbnail) {
                    placeholder(R.mipmap.ic_play_default_shot)
                }
                binding.titleBar.setLeftTitle(device.name)
                // Applied only when the attribute is a Boolean and the player is in live mode.
                // Both mute buttons keep the value as their tag.
                val isMute = it.data.attrValue?.data?.get("mic_state") as? Boolean
                isMute?.let { muteState ->
                    // 0: 直播模式
                    if (binding.playerView.playMode == 0) {
                        binding.portControl.btnMute.tag = isMute
                        landBinding.btnMute.tag = isMute
                        // Trace: mic_state true only syncs the buttons with the player. mic_state
                        // false with an unmuted player mutes the player and shows it muted.
                        if (muteState) {
                            updateMuteUI(binding.playerView.isMute)
                        } else if (!binding.playerView.isMute) {
                            updateMuteUI(true)
                            binding.playerView.switchAudio(true)
                        }
                    }

                }

                if (device.online) {
                    // Open state and the resume action are applied only while the control view
                    // model has not finished its first status check.
                    if (!controlVM.isFirstCheckStatus) {
                        isDeviceOpen = device.isOpen

                        isDeviceOpen?.let {
                            binding.playerView.setDeviceOpen(isDeviceOpen)
                        }

                        checkDeviceSwitch(DeviceInfoResumeAction(this@DoorbellPlayActivity))
                    }
                } else {
                    // An offline device pauses the player, hides the info and shows the offline
                    // error.
                    binding.playerView.onPause()
                    binding.floatInfo.isVisible = false
                    updateOfflineUI()
                }
            }
        }

        vm.getDeviceAttr(deviceId!!).observeOnEach {
            if (it is LatteResult.Success) {
                // PTZ reset, echo-cancel support and the codec configuration come from the device
                // attributes. PTZ and zoom controls in the landscape pan show or hide to match.
                isSupportPtzReset = it.data.isSupportPTZRest()
                isSupportMicAEC = it.data.isSupportMicAEC()

                screenConfigure = convertScreenConfigure(it.data)

                LogUtils.e("设备是否支持双向对讲: $isSupportMicAEC")

                val supportZoom = it.data.isSupportZoom()
                landBinding.yunPan.isVisible = it.data.isSupportPTZ()
                landBinding.yunPan.setZoomVisible(supportZoom)
            }
        }
    }


    /**
     * Creates the media captor before querying zoom, both inside the control view model's status
     * callback. It needs the delegate and is skipped without one.
     */
    internal fun queryDeviceStatus() {
        vm.deviceFacadeDelegate?.let { deviceFacadeDelegate ->
            controlVM.queryDeviceStatus(deviceFacadeDelegate) {
                mediaCaptorConfigure()
                queryZoom(it)
            }
        }
    }


    internal fun checkDeviceSwitch(action: (() -> Unit)? = null) {
        // Acts only in live mode once the open state is known. Playback modes never show the
        // device-closed error.
        if (isDeviceOpen == null || binding.playerView.playMode != 0) {
            return
        }

        if (isDeviceOpen == false) {
            binding.playerView.onPause()
            binding.playerView.setError(
                errIcon = R.mipmap.ic_video_load_error,
                errLabel = R.string.device_close,
                btnTxtResId = R.string.device_turn_on,
            ) {
                openDevice()
            }.showError()
        } else {
            action?.invoke()
        }
    }


    private fun openDevice() {
        // Switches the device on through the delegate, showing loading first, and resumes the
        // player only when the update succeeds.
        vm.deviceFacadeDelegate?.updateDeviceSwitch(true)?.onStart {
            binding.playerView.showLoading()
        }?.observeOnEach {
            if (it.isSuccess()) {
                binding.playerView.onResume()
            }
        }
    }

    /**
     * Live mode only. Network types 0 and 1 use Wi-Fi icons, any other type uses 4G icons. Each
     * level band maps to one icon.
     */
    private fun setSignalIcon(networkType: Int?, signalLevel: Int?, isWifi: Boolean?) {
        LogUtils.d("setSignalIcon networkType:$networkType signalLevel:$signalLevel playMode:${binding.playerView.playMode} isWifi:$isWifi")
        if (binding.playerView.playMode != 0) {
            return
        }

        if (signalLevel != null && networkType != null) {
            binding.playSignal.isVisible = true
            // Example: type 1, level 45 falls in 31..60 and gets wifi_3. A level of 120 or below 0
            // also gets wifi_3. A low level such as 10 gets wifi_4.
            if (networkType == 0 || networkType == 1) {
                when (signalLevel) {
                    in 0..30 -> {
                        binding.playSignal.setImageResource(R.drawable.ic_global_signal_wifi_4)
                    }

                    in 31..60 -> {
                        binding.playSignal.setImageResource(R.drawable.ic_global_signal_wifi_3)
                    }

                    in 61..90 -> {
                        binding.playSignal.setImageResource(R.drawable.ic_global_signal_wifi_2)
                    }

                    in 91..100 -> {
                        binding.playSignal.setImageResource(R.drawable.ic_global_signal_wifi_1)
                    }

                    else -> {
                        binding.playSignal.setImageResource(R.drawable.ic_global_signal_wifi_3)
                    }
                }

                return
            }

            when (signalLevel) {
                in 0..30 -> {
                    binding.playSignal.setImageResource(R.drawable.ic_global_signal_4g_4)
                }

                in 31..60 -> {
                    binding.playSignal.setImageResource(R.drawable.ic_global_signal_4g_3)
                }

                in 61..90 -> {
                    binding.playSignal.setImageResource(R.drawable.ic_global_signal_4g_2)
                }

                in 91..100 -> {
                    binding.playSignal.setImageResource(R.drawable.ic_global_signal_4g_1)
                }

                else -> {
                    binding.playSignal.setImageResource(R.drawable.ic_global_signal_4g_3)
                }
            }

            return
        }

        // If either signal value is missing, the device record decides the icon family and the
        // middle icon is shown.
        if (isWifi == true) {
            binding.playSignal.setImageResource(R.drawable.ic_global_signal_wifi_3)
        } else {
            binding.playSignal.setImageResource(R.drawable.ic_global_signal_4g_3)
        }

    }


    override fun onResume() {
        super.onResume()
        isOnPause = false
        // Every resume shows loading and starts a fresh online-state check.
        deviceId?.let { checkOnLineState(it) }
    }

    override fun onPause() {
        super.onPause()
        // saveThumbnail runs before the player pauses. It only proceeds while the player is
        // playing in live mode.
        saveThumbnail()
        isOnPause = true
        binding.playerView.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the screenshot countdown and releases the player.
        countDownJob?.cancel()
        binding.playerView.onDestroy()
    }


    private fun checkOnLineState(deviceId: String) {
        binding.playerView.showLoading()
        lifecycleScope.launch {
            // The service query result is only logged.
            vm.deviceFacadeDelegate?.let { facadeDelegate ->
                facadeDelegate.queryServiceFlow()?.observeOnEach {
                    LogUtils.e("视频是否支持：$it")
                }
            }

            // Each online-state emission is handed to OnLineStateCollector unless the activity is
            // paused.
            vm.queryOnLineState(deviceId).collect {
                if (isOnPause) {
                    return@collect
                }

                OnLineStateCollector(this@DoorbellPlayActivity, deviceId).emit(it)
            }
        }
    }

    internal fun updateOfflineUI() {
        // Shows the offline error. Its button opens the Wi-Fi configuration route for this device.
        binding.playerView.setError(
            R.mipmap.ic_live_offline,
            R.string.device_offline_tip,
            R.string.device_offline_change_network,
            !isWifi
        ) {
            deviceId?.let {
                ARouter.getInstance().build("/device/wifi_configure")
                    .withString("deviceId", it).navigation()
            }
        }.showError()
    }

    internal fun checkNetworkInfoUI(deviceId: String) {
        // Live mode loads the saved display configuration and then writes the default built by
        // getCurLiveNetworkShowConfigure. Other modes hide the speed, fps and battery views.
        if (binding.playerView.playMode == 0) {
            liveNetworkVM.handle(LiveNetworkActions.QueryConfigureAction(deviceId))
            liveNetworkVM.handle(
                LiveNetworkActions.UpdateConfigureAction(
                    deviceId, getCurLiveNetworkShowConfigure()
                )
            )
        } else {
            hideNetworkInfo()
        }
    }

    private fun getCurLiveNetworkShowConfigure(): LiveNetworkShowConfigure {
        // Speed, frame rate and signal are always on, record state is off, and battery follows the
        // device record.
        return LiveNetworkShowConfigure(
            showBattery = deviceEntity?.isBattery() == true,
            showRecordState = false,
            showSpeed = true,
            showFrameRate = true,
            showSign = true
        )
    }

    private fun hideNetworkInfo() {
        binding.tvNetworkSpeed.isVisible = false
        binding.tvFps.isVisible = false
        binding.batteryProgress.isVisible = false
    }

    /**
     * A selected mute button means muted. Both the portrait and landscape buttons change together.
     */
    internal fun updateMuteUI(isMute: Boolean) {
        binding.portControl.btnMute.isSelected = isMute
        landBinding.btnMute.isSelected = isMute
    }


    private lateinit var ptzInstruction: PtzInstruction


    /**
     * Each tab id maps to a fixed page: live 0, control 1, cloud 2, card 3. The page index comes
     * from the id, not the tab position, so it stays right when tabs are left out.
     */
    private fun initBottomNav() {
        createFullTab()
        binding.camTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val index = when (tab?.id) {
                    // The live and control tabs also switch media back to live. The cloud and card
                    // tabs only reveal the view pager.
                    R.id.play_nav_live -> {
                        onChangeMedia(0)
                        0
                    }

                    R.id.play_nav_control -> {
                        onChangeMedia(0)
                        1
                    }

                    R.id.play_nav_cloud -> {
                        updatePortControlConstraint(true)
                        2
                    }

                    R.id.play_nav_card -> {
                        updatePortControlConstraint(true)
                        3
                    }

                    else -> {
                        0
                    }
                }

                binding.viewPager.setCurrentItem(index, false)
            }


            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })

        // getTabAt uses the position among the added tabs, so it returns null and nothing is
        // selected when fewer than openIndex+1 tabs exist.
        if (openIndex > 1 ) {
            binding.playerView.switchRender(1)
            val tab = binding.camTab.getTabAt(openIndex)
            tab?.select()
        } else {
            binding.playerView.switchRender(0)
        }

        // 每个标签对应的播放模式，录屏中切换到其他模式时拦截点击
        for (i in 0 until binding.camTab.tabCount) {
            val tab = binding.camTab.getTabAt(i)
            tab?.view?.run {
                // Each tab view is tagged with its play mode. Live and control tabs get 0, the
                // cloud tab gets 1, and everything else gets 2.
                tag = when (tab?.id) {
                    R.id.play_nav_live, R.id.play_nav_control -> {
                        0
                    }

                    R.id.play_nav_cloud -> {
                        1
                    }

                    else -> {
                        2
                    }
                }

                // Returning true consumes the touch, so the tab cannot be selected. Example:
                // recording in live mode (playMode 0) and touching the cloud tab (tag 1) warns on
                // the finger lift and blocks the switch.
                setOnTouchListener { view, motionEvent ->
                    val curTabPlayMode = view.tag as? Int
                    var isWarn = false
                    if (binding.playerView.isScreenRecording) {
                        isWarn = if (curTabPlayMode == null) {
                            true
                        } else {
                            curTabPlayMode != binding.playerView.playMode
                        }
                    }

                    if (motionEvent.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_UP) {
                        if (isWarn) {
                            ToastUtils.showShort(R.string.screen_record_tip)
                        }
                    }
                    LogUtils.i("binding.camTab item touch:$i")
                    isWarn
                }
            }
        }
    }

    private fun createFullTab() {
        // Live and control are always added. Cloud is added only when the cloud switch is on for
        // this device, and card only when limitSD is false.
        binding.camTab.removeAllTabs()
        binding.camTab.addTab(binding.camTab.newTab().setId(R.id.play_nav_live).setText(R.string.play_nav_live_tv))
        binding.camTab.addTab(binding.camTab.newTab().setId(R.id.play_nav_control).setText(R.string.play_nav_control_tv))

        if (CloudStrategyManager.getCloudSwitch(deviceId = deviceId!!)) {
            binding.camTab.addTab(
                binding.camTab.newTab().setId(R.id.play_nav_cloud).setText(R.string.play_nav_cloud_tv)
            )
        }

        if (!limitSD) {
            binding.camTab.addTab(
                binding.camTab.newTab().setId(R.id.play_nav_card).setText(R.string.play_nav_card_tv)
            )
        }
    }

    override fun showLoading() {
        binding.playerView.showLoading()
    }

    override fun onChangeMedia(mode: Int) {
        // saveThumbnail runs before any render switch. The error, loading and mute UI reset only
        // when the mode actually changes.
        saveThumbnail()
        val isLive = mode == 0
        if (mode != binding.playerView.playMode) {
            binding.playerView.hideError()
            binding.playerView.hideLoading()
            binding.playerView.switchRender(mode)
            updateMuteUI(binding.playerView.isMute)
        }

        // Talk and quality controls exist only in live mode, and speed only in playback. The PTZ
        // button, network speed, signal and battery views follow the same live flag.
        binding.portControl.btnTalk.isVisible = isLive
        binding.portControl.btnQuality.isVisible = isLive
        binding.portControl.btnSpeed.isVisible = !isLive

        landBinding.btnTalk.isVisible = isLive
        landBinding.btnQuality.isVisible = isLive
        landBinding.btnSpeed.isVisible = !isLive
        landBinding.btnYun.isVisible = isLive


        binding.tvNetworkSpeed.isVisible = isLive
        binding.batteryProgress.isVisible =
            isLive && deviceEntity?.isBattery() == true
        binding.playSignal.isVisible = isLive
    }

    override fun ptzMove(direction: PtzInstruction.Direction) {
        // Short moves map to control codes: up 1, down 2, left 3, right 6. Any other direction
        // goes through move with preset 0.
        val ptzControlCode = when (direction) {
            PtzInstruction.Direction.SHORT_UP -> {
                1
            }

            PtzInstruction.Direction.SHORT_DOWN -> {
                2
            }

            PtzInstruction.Direction.SHORT_LEFT -> {
                3
            }

            PtzInstruction.Direction.SHORT_RIGHT -> {
                6
            }

            else -> {
                null
            }
        }

        if (ptzControlCode == null) {
            ptzInstruction.move(direction, 0) {
                LogUtils.d("单目预置位云台ptzMove it:$it")
            }

            return
        }


        // 发送长按指令后立即发送停止指令
        ptzInstruction.sendPtzLongCmd(
            ptzControlCode, 0, 0, 0, 0, 0
        ) {
            ptzInstruction.sendPtzLongCmd(
                0, 0, 0, 0, 0, 0
            ) {}
        }

    }

    override fun ptzReset() {
        // Without reset support the request is only logged and no toast appears.
        if (!isSupportPtzReset) {
            LogUtils.e("不支持云台复位")
            return
        }

        ptzInstruction.reset(0) {}
        ToastUtils.showShort(R.string.control_send)
    }

    override fun ptzTurnTo(index: Int?, coordinate: Coordinate?) {
        // Shows a success toast, or a failure toast that includes the device message.
        val consumer = Consumer { ret: Ret ->
            LogUtils.e("ptzTurnTo >> $ret")
            if (ret.success) {
                showSuccessToast(R.string.set_success)
            } else {
                showFailedToast(getString(R.string.set_failed) + " " + ret.message)
            }
        }

        when {
            // When both are given the combined form wins, then index alone, then coordinate alone.
            // With both null nothing is sent.
            index != null && coordinate != null -> {
                LogUtils.e("跳转到预置位， index, coordinate组合")
                ptzInstruction.turnTo(index, coordinate, consumer)
            }

            index != null -> {
                LogUtils.e("跳转到预置位， index")
                ptzInstruction.turnTo(index, consumer)
            }

            coordinate != null -> {
                LogUtils.e("跳转到预置位， coordinate")
                ptzInstruction.turnTo(coordinate, consumer)
            }
        }

    }


    override fun updateErrorUi(
        visible: Boolean,
        iconRes: Int,
        messageRes: Int,
        btnTextRes: Int,
        hideButton: Boolean,
        clickListener: (() -> Unit)?
    ) {
        // Live mode ignores fragment error requests, so only playback pages can show or hide
        // errors this way.
        if (binding.playerView.playMode == 0) {
            return
        }

        LogUtils.e("updateErrorUi messageRes:${getString(messageRes)} visible:$visible")
        if (visible) {
            binding.playerView.setError(iconRes, messageRes, btnTextRes, hideButton, clickListener)
            binding.playerView.showError()
        } else {
            binding.playerView.hideError()
        }
    }


    /**
     * Builds a new PTZ instruction from the current facade rather than using the shared
     * ptzInstruction.
     */
    private fun turnToCompat(index: Int) {
        withDeviceFacade {
            PtzInstruction(it).turnTo(index) {}
        }
    }

    override fun withDeviceFacade(block: (DeviceFacade) -> Unit) {
        binding.playerView.withDeviceFacade {
            block(it)
        }
    }

    private fun updateSpeedText(speed: Speed) {
        // Both orientations show the same label: 1X, 2X or 4X, with 1X for any other speed.
        binding.portControl.btnSpeedText.text = getSpeedText(speed)
        landBinding.btnSpeedText.text = getSpeedText(speed)
    }

    override fun currentPlayMode(): Int {
        return binding.playerView.playMode
    }

    override fun initClicks() {
        // Landscape back leaves full screen. The PTZ button toggles the pan view, and pan
        // positions and zoom clicks are sent through the device facade.
        landBinding.btnBack.debouncedClicks { switchFullScreen(false) }
        landBinding.btnYun.debouncedClicks { toggleLanPan(!it.isSelected) }
        landBinding.yunPan.setOnPositionChange(PtzPositionListener(this))
        landBinding.yunPan.setOnClickEventListener { event -> withDeviceFacade { controlVM.onZoomEvent(it, event) } }
        // Both info panels consume every touch, so taps on them never reach the player below.
        landBinding.floatInfo.setOnTouchListener { _, _ -> true }
        binding.floatInfo.setOnTouchListener { _, _ -> true }
        // A single tap closes an open pan view, otherwise it toggles the controller.
        binding.playerView.setOnSingleTipClickListener {
            if (landBinding.btnYun.isSelected) {
                toggleLanPan(false)
            } else {
                vm.toggleController()
            }
        }

        // While the pan view is open, every touch is consumed and a finger lift closes it.
        // Otherwise a lift toggles the controller and false lets the player still get the gesture.
        binding.playerView.setOnTouchListener { _, event ->
            LogUtils.e("onTouch >> ${event.action}")
            if (landBinding.btnYun.isSelected) {
                if (event.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_UP) {
                    toggleLanPan(false)
                }
                return@setOnTouchListener true
            }

            if (event.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_UP) {
                vm.toggleController()
            }

            false
        }


        binding.portControl.btnScreenShot.debouncedClicks { screenshot() }
        landBinding.btnScreenShot.debouncedClicks { screenshot() }
        // Screenshot and record go through canClick, so they act only while something is playing.
        binding.portControl.btnScreenRecord.debouncedClicks { screenRecordStart() }
        landBinding.btnScreenRecord.debouncedClicks { screenRecordStart() }

        // Portrait uses a bottom list and landscape a right-side panel. Both query the supported
        // resolutions first.
        binding.portControl.btnQuality.debouncedClicks { showQualitySelectedDialog() }
        landBinding.btnQuality.debouncedClicks { showLandQualitySelectedDialog() }

        binding.portControl.btnMute.debouncedClicks { view -> switchAudio(view) }
        landBinding.btnMute.debouncedClicks { view -> switchAudio(view) }

        // Clicks reach checkTalkback, which acts only with echo cancellation. Touch streams cover
        // devices without it.
        binding.portControl.btnTalk.debouncedClicks { checkTalkback() }
        landBinding.btnTalk.debouncedClicks { checkTalkback() }

        // 不支持双向对讲时按住说话
        binding.portControl.btnTalk.touches().filterNot { isSupportMicAEC }.observeOnEach {
            touchTalk(it)
        }

        landBinding.btnTalk.touches().filterNot { isSupportMicAEC }.observeOnEach {
            touchTalk(it)
        }

        binding.portControl.btnSpeed.debouncedClicks {
            showSpeedDialog()
        }

        landBinding.btnSpeed.debouncedClicks { showLandSpeedDialog() }

        // The view pager can be collapsed or expanded only in live mode.
        binding.btnScreenChange.debouncedClicks {
            if (binding.playerView.playMode == 0) {
                updatePortControlConstraint(!binding.viewPager.isVisible)
            }
        }
    }

    private fun switchAudio(view: View) {
        // Acts only while playing. AudioSwitchHandler gets the clicked view and the activity.
        canClick().observeOnEach { AudioSwitchHandler(view, this)(it) }
    }


    private fun toggleLanPan(isShow: Boolean) {
        //isShow 是否显示云台

        landBinding.btnYun.isSelected = isShow
        val alphaAnimation =
            if (isShow) AlphaAnimation(0.0F, 1.0F) else AlphaAnimation(1.0F, 0.0F)
        alphaAnimation.setDuration(600L)
        alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                return
            }

            override fun onAnimationEnd(animation: Animation?) {
                landBinding.btnYun.isSelected = isShow
                // Visibility changes only after the 600 ms fade, so a fade-out stays visible until
                // it finishes.
                landBinding.panViewContainer.isVisible = isShow

            }

            override fun onAnimationRepeat(animation: Animation?) {
                return
            }
        })
        landBinding.panViewContainer.startAnimation(alphaAnimation)

        if (isShow) {
            // While the pan is open the controller is kept from auto-hiding. Closing it starts the
            // hide again.
            vm.cancelControllerHide()
        } else {
            vm.hideController()
        }
    }

    @Subscribe
    fun onEvent(event: UnbindDeviceEvent) {
        finish()
    }

    private fun initViewPager() {
        // Swiping is disabled, so pages change only through the tabs. An offscreen limit equal to
        // the page count keeps every fragment alive.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.adapter = viewpagerAdapter
        binding.viewPager.offscreenPageLimit = viewpagerAdapter.itemCount
    }

    private fun canClick(): Flow<Boolean> {
        // The flow reads isPlaying when it is collected and emits once. The filter drops false, so
        // downstream code runs only while playing.
        return flow {

            val isPlaying = binding.playerView.isPlaying
            LogUtils.e("播放状态isPlaying：：${isPlaying}")
            emit(isPlaying)
        }.filter {
            it
        }
    }


    private fun screenRecordStart() {
        canClick().observeOnEach {
            // false asks for video storage permission on API 33 and later.
            checkStoragePermission(false, ScreenRecordStartAction(this))
        }
    }

    internal fun updateScreenRecordBtnState(isScreenRecord: Boolean) {
        binding.portControl.btnScreenRecord.isSelected = isScreenRecord
        landBinding.btnScreenRecord.isSelected = isScreenRecord
    }

    private fun screenshot() {
        canClick().observeOnEach {
            // true asks for image permission. The screenshot goes into albumPath and its file is
            // passed to showShotScreen.
            checkStoragePermission(true) {
                binding.playerView.screenshot(albumPath) { file ->
                    showShotScreen(file)
                }
            }
        }
    }


    internal fun showShotScreen(file: File) {
        runOnUiThread {
            // If the file exists, a 3 s countdown with 1 s ticks and an empty callback restarts,
            // the media scanner is told about the file, and a success toast shows.
            if (file.exists()) {
                countDownJob?.cancel()
                countDownJob = countdown(3000L, 1000L) { }

                // 最后通知图库更新
                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                intent.data = Uri.fromFile(file)
                sendBroadcast(intent)
                ToastUtils.showShort(R.string.picture_saved_successfully)
            } else {
                LogUtils.e("showShotScreen file not exist:" + file.getAbsolutePath())
                ToastUtils.showShort(R.string.picture_saved_failed)
            }
        }
    }


    private fun checkTalkback() {
        // Toggle talkback needs a connected facade, active playback, echo-cancel support and the
        // microphone permission.
        withDeviceFacade { facade ->
            if (!facade.connected()) {
                return@withDeviceFacade
            }

            if (!binding.playerView.isPlaying) {
                return@withDeviceFacade
            }
            if (!isSupportMicAEC) {
                return@withDeviceFacade
            }

            checkAudioPermission {
                talkback(facade)
            }
        }
    }

    internal fun talkback(facade: DeviceFacade) {
        // With no captor nothing happens. Otherwise audio capture toggles and the talk buttons
        // follow.
        mediaCaptor?.let { mediaCaptor ->
            if (mediaCaptor.audioCapturing) {
                mediaCaptor.stopCaptureAudio()
                updateTalkUi(false)
            } else {
                mediaCaptor.startCaptureAudio()
                updateTalkUi(true)
            }
        }
    }

    private fun touchTalk(touchEvent: MotionEvent) {
        // Finger down starts talking. Finger up or a cancelled gesture stops it.
        when (touchEvent.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> touchStartTalk()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> touchEndTalk()
        }
    }

    // 开始对讲
    private fun touchStartTalk() {
        withDeviceFacade { deviceFacade ->
            if (!deviceFacade.connected()) {
                return@withDeviceFacade
            }

            if (!binding.playerView.isPlaying) {
                return@withDeviceFacade
            }

            // Passing false means a permission granted during this press does not start talking,
            // so the user must press again.
            checkAudioPermission(false, StartTalkAction(this))
        }
    }

    // 结束对讲
    private fun touchEndTalk() {
        mediaCaptor?.let {
            // Only an active capture is stopped. Playback mute then returns to prevMute.
            if (it.audioCapturing) {
                it.stopCaptureAudio()
                updateTalkUi(false)
                binding.playerView.switchAudio(prevMute)
                updateMuteUI(prevMute)
            }
        }
    }

    internal fun updateTalkUi(isTalking: Boolean) {
        binding.portControl.btnTalk.isSelected = isTalking
        landBinding.btnTalk.isSelected = isTalking
    }

    private fun checkAudioPermission(requestCall: Boolean = true, block: () -> Unit) {
        // An already-granted permission runs the block at once. Otherwise an explanation popup
        // comes first and the system request follows only if the user agrees.
        if (XXPermissions.isGranted(this, Permission.RECORD_AUDIO)) {
            block.invoke()
            return
        }

        xPopup.showLiveAudioPermission(applicationContext) { given ->
            if (given) {
                XXPermissions.with(this).permission(Permission.RECORD_AUDIO).interceptor(
                    PermissionInterceptor(
                        getString(
                            CoreR.string.live_audio_permission_tip, AppUtils.getAppName()
                        )
                    )
                ).request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                        // The block runs only when every permission is granted and requestCall is
                        // true.
                        if (allGranted && requestCall) {
                            block.invoke()
                        }
                    }

                    // After "don't ask again" the app's permission settings open.
                    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                        if (doNotAskAgain) XXPermissions.startPermissionActivity(this@DoorbellPlayActivity, Permission.RECORD_AUDIO)
                    }
                })
            }
        }

    }

    private fun checkStoragePermission(isImage: Boolean, action: () -> Unit) {
        // API 33 and later uses the media read permission for images or video. Older versions use
        // write access to external storage.
        val permissionStr = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (isImage) Permission.READ_MEDIA_IMAGES else Permission.READ_MEDIA_VIDEO
        } else {
            Permission.WRITE_EXTERNAL_STORAGE
        }

        // The same flow as the audio check, but the action always runs once everything is granted.
        if (XXPermissions.isGranted(this, permissionStr)) {
            action.invoke()
            return
        }

        xPopup.showStoragePermissionByPlay(this) { confirm ->

            if (confirm) {
                XXPermissions.with(this).permission(permissionStr).interceptor(
                    PermissionInterceptor(
                        getString(
                            CoreR.string.storage_permission_record_tip, AppUtils.getAppName()
                        )
                    )
                ).request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                        if (allGranted) {
                            action.invoke()
                        }
                    }

                    // After "don't ask again" the app's permission settings open.
                    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                        if (doNotAskAgain) XXPermissions.startPermissionActivity(this@DoorbellPlayActivity, permissionStr)
                    }
                })
            }
        }
    }


    private fun querySupportedResolutions() {
        // The query runs on the IO dispatcher and the result is applied in lifecycleScope.
        flow {
            emit(binding.playerView.querySupportedResolutions())
        }.flowOn(Dispatchers.IO).onEach {
            currentVideoResolution(it)
        }.launchIn(lifecycleScope)
    }

    private fun mediaCaptorConfigure() {
        // The lock and the null check make the captor get created once, even if status callbacks
        // overlap.
        synchronized(this) {
            if (vm.deviceFacadeDelegate != null && mediaCaptor == null) {
                mediaCaptor =
                    MediaCaptor(vm.deviceFacadeDelegate!!.deviceFacade, applicationContext, screenConfigure?.codecType?:CodecType.AVC).apply {
                        setOnTalkbackState {
                            // Talkback results arrive through runOnUiThread. Without echo
                            // cancellation, playback is muted and the previous state is recorded.
                            // With it, unmuted playback is switched on again.
                            runOnUiThread {
                                if (it.success) {
                                    if (!isSupportMicAEC) {
                                        //没有回声消除时，需要关闭播放的音频
                                        LogUtils.e("对讲开启成功，设备不支持AEC，暂关闭音频播放")
                                        touchTalkPreIsMute = binding.playerView.isMute
                                        binding.playerView.switchAudio(true)
                                        updateMuteUI(true)
                                    } else {
                                        if (!binding.playerView.isMute) {
                                            binding.playerView.switchAudio(false)
                                            updateMuteUI(false)
                                        }
                                    }

                                    if (mediaCaptor?.audioCapturing == true) {
                                        updateTalkUi(true)
                                    }

                                } else {
                                    // A failed talkback start stops capture and clears the talk
                                    // buttons.
                                    stopCaptureAudio()
                                    updateTalkUi(false)
                                }
                            }
                        }
                        // Echo-cancel devices capture in communication mode, others in normal
                        // mode.
                        audioCaptor.mode =
                            if (isSupportMicAEC) AudioMode.MODE_IN_COMMUNICATION else AudioMode.MODE_NORMAL
                    }
            }
        }
    }


    private suspend fun queryZoom(zoom: Int) {
        binding.playerView.deviceFacade?.let { facade ->
            if (zoom != -1) {
                controlVM.queryZoom(facade, zoom)
            }
        }
    }

    private fun currentVideoResolution(liveResolutions: List<LiveResolutions>) {
        // Priority: saved quality, then the first UHD entry, then the player's current value.
        // Example: nothing saved with a UHD entry present selects UHD.
        val currentResolution =
            liveNetworkVM.getCurrentQuality(deviceId!!)?.value ?: liveResolutions.find { it.isUHD() }?.value
                ?: binding.playerView.currentVideoResolution()
        val resolutions = liveResolutions.find { it.value == currentResolution }
        // When no supported entry matches, nothing is switched and the quality button stays as it
        // was.
        resolutions?.let {
            binding.playerView.switchVideoResolution(it.value)
            updateQualityText(resolutions)

            enableQualityBtn(true)
        }

    }

    internal fun updateQualityText(resolutions: LiveResolutions) {
        val labelResId = resolutions.asLabelResId()
        landBinding.btnQuality.setImageResource(resolutions.asIconResId())
        binding.portControl.icQuality.setImageResource(resolutions.asIconResId())
        binding.portControl.btnQualityText.text = getString(labelResId)

        // Saves the choice per device, so initView can restore the label next time.
        deviceId?.let {
            liveNetworkVM.updateCurrentQuality(it, resolutions)
        }
    }

    private fun enableQualityBtn(isEnable: Boolean) {
        binding.portControl.btnQuality.isEnabled = isEnable
        // Disabled buttons show at 40% opacity.
        binding.portControl.btnQuality.alpha = if (isEnable) 1f else 0.4F

        landBinding.btnQuality.isEnabled = isEnable
        landBinding.btnQuality.alpha = if (isEnable) 1f else 0.4F
    }

    private fun showQualitySelectedDialog() {
        canClick().flatMapConcat {
            flow {
                emit(binding.playerView.querySupportedResolutions())
            }.flowOn(Dispatchers.IO)
        }.observeOnEach {
            // An unknown current resolution becomes -1, and a missing match gives index -1, so no
            // item is preselected.
            val curResolution = binding.playerView.currentVideoResolution() ?: -1
            val index = it.indexOfFirst { res -> res.value == curResolution }
            LogUtils.e("showQualitySelectedDialog >> curResolution  = $curResolution, index = $index")

            val commonSinglePopup = CommonSinglePopup(this)
                .attach(
                    list = it,
                    { inflater, parent ->
                        LayoutSingleFilterItemBinding.inflate(inflater, parent, false)
                    },
                    { itemBinding, item, _ ->
                        itemBinding.text1.setText(item.asLabelResId())
                    }, { item, _ ->
                        binding.playerView.switchVideoResolution(item.value)
                        // Picking an item switches the player and updates the label and saved
                        // quality.
                        updateQualityText(item)
                    })
                .setSelectedIndex(index)
                .setTitle(getString(R.string.change_quality))

            // Portrait uses the shared popup builder with a callback, and landscape builds its own
            // right-side view-mode popup.
            xPopup.setPopupCallback(HideBottomButtonsCallback()).asCustom(commonSinglePopup).show()
        }
    }

    private fun showLandQualitySelectedDialog() {
        canClick().flatMapConcat {
            flow {
                emit(binding.playerView.querySupportedResolutions())
            }.flowOn(Dispatchers.IO)
        }.observeOnEach {
            val curResolution = binding.playerView.currentVideoResolution() ?: -1
            val index = it.indexOfFirst { res -> res.value == curResolution }
            LogUtils.e("showQualitySelectedDialog >> curResolution  = $curResolution, index = $index")

            val landSinglePopup = LandSingleSelectPopup(this).attach(
                it, { item ->
                    getString(item.asLabelResId())
                }, { item, _ ->
                    binding.playerView.switchVideoResolution(item.value)
                    updateQualityText(item)
                }).setSelectedIndex(index)

            XPopup.Builder(this)
                .hasStatusBar(false)
                .isViewMode(true)
                .shadowBgColor(Color.TRANSPARENT)
                .popupPosition(PopupPosition.Right)
                .asCustom(landSinglePopup)
                .show()
        }
    }


    private fun showSpeedDialog() {
        // Only playback that is running can change speed. The choices are 1x, 2x and 4x.
        if (!binding.playerView.isPlaying) {
            return
        }

        val curSpeed = binding.playerView.currentSpeed()
        val speeds = mutableListOf(Speed.x1, Speed.x2, Speed.x4)
        // indexOf gives -1 for a null or unlisted speed, which leaves no item preselected.
        val index = speeds.indexOf(curSpeed)

        val commonSinglePopup = CommonSinglePopup(this)
            .attach(
                list = speeds,
                { inflater, parent ->
                    LayoutSingleFilterItemBinding.inflate(inflater, parent, false)
                },
                { itemBinding, item, _ ->
                    itemBinding.text1.text = getString(R.string.speed_value, getSpeedNumberText(item))
                }, { item, _ ->
                    binding.playerView.setSpeed(item)
                    updateSpeedText(item)
                })
            .setSelectedIndex(index)
            .isHideBottomButtons()
            .setTitle(getString(R.string.speed_change_title))

        xPopup.asCustom(commonSinglePopup).show()
    }

    private fun showLandSpeedDialog() {
        if (!binding.playerView.isPlaying) {
            return
        }

        val curSpeed = binding.playerView.currentSpeed()
        val speeds = mutableListOf(Speed.x1, Speed.x2, Speed.x4)
        val index = speeds.indexOf(curSpeed)

        val landSinglePopup = LandSingleSelectPopup(this).attach(speeds, {
            getSpeedText(it)
        }, { item, _ ->
            binding.playerView.setSpeed(item)
            updateSpeedText(item)
        }).setSelectedIndex(index)

        XPopup.Builder(this)
            .hasStatusBar(false)
            .isViewMode(true)
            .shadowBgColor(Color.TRANSPARENT)
            .popupPosition(PopupPosition.Right)
            .asCustom(landSinglePopup)
            .show()
    }

    private fun getSpeedText(speed: Speed): String {
        return when (speed) {
            Speed.x1 -> "1X"
            Speed.x2 -> "2X"
            Speed.x4 -> "4X"
            else -> {
                "1X"
            }
        }
    }

    private fun getSpeedNumberText(speed: Speed): String {
        // Numbers for the speed_value string: 1, 2 or 4, with 1 as the default.
        return when (speed) {
            Speed.x1 -> "1"
            Speed.x2 -> "2"
            Speed.x4 -> "4"
            else -> "1"
        }
    }

    private fun switchFullScreen(isFull: Boolean) {
        // Zoom is reset and running fades are cleared so no leftover animation changes visibility
        // after the switch.
        binding.playerView.zoomableTextureView?.restore()
        val videoParams = binding.videoContent.layoutParams as ConstraintLayout.LayoutParams
        binding.floatInfo.clearAnimation()
        landBinding.floatInfo.clearAnimation()
        landBinding.btnBack.clearAnimation()

        if (isFull) {
            // Full screen locks landscape, hides the title, tabs and portrait info, shows the
            // overlay and lets the video fill the screen with no ratio.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            ScreenUtils.setFullScreen(this)
            binding.playerView.hideThumbnailImageView()
            binding.titleBar.isVisible = false
            binding.camTab.isVisible = false
            binding.floatInfo.isVisible = false
            landBinding.root.isVisible = true
            videoParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            videoParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            videoParams.dimensionRatio = null
        } else {
            // Portrait releases the orientation lock and returns the video to a 16:9 box that
            // takes its height from its width.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            ScreenUtils.setNonFullScreen(this)
            videoParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            videoParams.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
            videoParams.dimensionRatio = "H,16:9"

            binding.titleBar.isVisible = true
            binding.camTab.isVisible = true
            binding.floatInfo.isVisible = true
            landBinding.root.isVisible = false
        }
        binding.videoContent.layoutParams = videoParams

        val playerParams = binding.playerView.layoutParams as FrameLayout.LayoutParams
        playerParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        playerParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        playerParams.gravity = Gravity.CENTER
        binding.playerView.layoutParams = playerParams
        binding.playerView.postInvalidate()

        // Resize runs 50 ms later, after the new layout has been applied.
        binding.videoContent.postDelayed({
            binding.playerView.resize()
        }, 50)

        // Status bar insets are fitted only in portrait.
        isFullScreen = isFull
        updateStatusBar(!isFull)
    }


    override fun initStatusBar() {
        // Transparent status bar with dark icons and a white navigation bar. Insets follow
        // isFitWindow.
        ImmersionBar.with(this, false)
            .statusBarColor(getStatusColor())
            .fitsSystemWindows(isFitWindow())
            .statusBarDarkFont(true)
            .navigationBarColor(android.R.color.white)
            .fullScreen(false)
            .init()
    }

    private fun initCloudPlaybackListener() {
        cloudVM.viewEvents.stream().observeOnEach {
            when (it) {
                is CloudPlayBackEvent.PlayRecord -> {
                    // Both play events start the cloud record at the requested seek time.
                    binding.playerView.playCloudRecord(it.record.toDataSource(), it.seekTime)
                }

                is CloudPlayBackEvent.PlayRecordIndex -> {
                    binding.playerView.playCloudRecord(it.record.toDataSource(), it.seekTime)
                }

                is CloudPlayBackEvent.NoFindRecord4List -> {
                    LogUtils.e("<<<<<<<CloudPlayBackEvent.NoFindRecord4List>>>>>>>>")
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
                    // At the end of a record, a play button waits for the user. CloudReplayAction
                    // handles the press.
                    binding.playerView.showPlayButton(CloudReplayAction(this))
                }

                else -> {}
            }
        }

        binding.playerView.setCloudStorageObtainStatusObserver(object :
            PlayerView.CloudStorageObtainStatusObserver {
            override fun onStart(startTime: Long, endTime: Long) {
                cloudVM.handle(CloudPlayBackActions.StartTime(startTime, endTime))
            }

            override fun onComplete(startTime: Long) {
                // A completed segment asks the view model for the next record from that start
                // time. An error hides loading on the main thread and clears the stored time.
                cloudVM.handle(CloudPlayBackActions.PlayNextRecord(startTime = startTime))
            }

            override fun onError(time: Long, code: Int, message: String) {
                runOnUiThread {
                    binding.playerView.hideLoading()
                }
                cloudVM.clearTime()
            }
        })
    }

    private fun updateStatusBar(isFitWindow: Boolean = true) {
        ImmersionBar.with(this, false)
            .statusBarColor(android.R.color.transparent)
            .fitsSystemWindows(isFitWindow)
            .statusBarDarkFont(true)
            .navigationBarColor(android.R.color.white)
            .init()
    }


    private fun saveThumbnail() {
        // Emits false without capturing when playback is not live or not playing. Otherwise the
        // tgRequest callback runs and true is emitted for the logger.
        flow<Boolean> {
            if (!binding.playerView.isPlaying || binding.playerView.playMode != 0) {
                emit(false)
                return@flow
            }

            tgRequest(SaveThumbnailCallback(this@DoorbellPlayActivity))

            emit(true)
        }.observeOnEach { SaveThumbnailResultLogger(it) }
    }

    override fun getStatusColor(): Int {
        return android.R.color.transparent
    }


    internal fun showMicProtectCloseTip() {
        // Colors the confirm text with the warning color. The empty cancel text leaves only the
        // acknowledge button.
        xPopup.setPopupCallback(object : SimpleCallback() {
            override fun onCreated(popupView: BasePopupView?) {
                super.onCreated(popupView)
                (popupView as? ConfirmPopupView)?.confirmTextView?.setTextColor(
                    this@DoorbellPlayActivity.getColorCompat(CoreR.color.global_warning)
                )

            }
        }).asConfirm(
            getString(R.string.mic_protect_close_title),
            getString(R.string.mic_protect_close_message),
            "",
            getString(R.string.i_known),
            {},
            {},
            true
        ).show()
    }


    private fun updatePortControlConstraint(isShowViewPager: Boolean) {
        val root = binding.root as ConstraintLayout
        val constraintSet = ConstraintSet()
        constraintSet.clone(root)
        // Showing puts port_control directly under the video and fits the view pager between it
        // and bottom_nav.
        if (isShowViewPager) {
            constraintSet.let {
                it.connect(
                    R.id.port_control, ConstraintSet.TOP, R.id.video_content, ConstraintSet.BOTTOM
                )
                it.clear(
                    R.id.port_control,
                    ConstraintSet.BOTTOM,
                )

                it.connect(
                    R.id.view_pager, ConstraintSet.TOP, R.id.port_control, ConstraintSet.BOTTOM
                )

                it.connect(
                    R.id.view_pager, ConstraintSet.BOTTOM, R.id.bottom_nav, ConstraintSet.TOP
                )
            }
        } else {
            // Hiding stretches port_control down to bottom_nav and removes the vertical
            // constraints on the view pager.
            constraintSet.let {
                it.connect(
                    R.id.port_control, ConstraintSet.TOP, R.id.video_content, ConstraintSet.BOTTOM
                )
                it.connect(
                    R.id.port_control,
                    ConstraintSet.BOTTOM,
                    R.id.bottom_nav,
                    ConstraintSet.TOP
                )

                it.clear(
                    R.id.view_pager, ConstraintSet.TOP
                )
                it.clear(
                    R.id.view_pager, ConstraintSet.BOTTOM
                )
            }
        }

        constraintSet.applyTo(root)

        // Visibility changes after the constraints are applied, so the pager returns with its
        // vertical constraints restored.
        binding.viewPager.isVisible = isShowViewPager
    }

    class ViewPagerAdapter(activity: AppCompatActivity) : FragmentStateAdapter(activity) {

        /**
         * Fragments are made once and createFragment returns the same instance on every call. The
         * order matches page indices 0 to 3.
         */
        private val fragments = mutableListOf<Fragment>().apply {
            add(YunFragment())
            add(ActionsFragment())
            add(CloudPlayBackFragment())
            add(CardPlayBackFragment())
        }

        fun addCloudBack() {
            // Inserts a cloud page at index 2 only when exactly three fragments are held.
            if (fragments.size == 3) {
                fragments.add(
                    2, CloudPlayBackFragment()
                )
            }
        }

        override fun getItemCount(): Int {
            return fragments.size
        }

        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }
    }

}
