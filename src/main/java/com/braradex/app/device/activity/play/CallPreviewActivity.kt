/*
 * Runs the full-screen video call with one device: playerView plays the device's live stream, and,
 * when the device's attributes report screen support, a MediaCaptor bound to the device facade
 * captures the phone's camera and microphone. onResume rechecks online state, connects and resumes
 * playback, while onPause pauses playback and stops local capture. Device state comes from three
 * view models and meets in isDeviceOpen, which checkDeviceSwitch combines with playMode to run a
 * follow-up action or show a turn-on error. initView must run first, since it creates the facade
 * delegate and PTZ instruction the observers and buttons use. The reject button, call state 3 and
 * a lost device all end in callHangUp.
 */
package com.braradex.app.device.activity.play

import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import coil.load
import com.airbnb.mvrx.viewModel
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.braradex.app.device.R
import com.braradex.app.device.activity.play.fragment.ICameraPlayView
import com.braradex.app.device.activity.play.popup.CustomPTZPopup
import com.braradex.app.device.databinding.ActivityCallPreviewBinding
import com.braradex.app.device.manager.DeviceFacadeDelegate
import com.braradex.app.device.manager.createCallInstruction
import com.braradex.app.device.popup.CommonSinglePopup
import com.braradex.app.device.popup.attach
import androidx.appcompat.widget.AppCompatImageView
import com.braradex.app.device.utils.asIconResId
import com.braradex.app.device.utils.asLabelResId
import com.braradex.app.device.utils.isUHD
import com.braradex.app.device.vm.DeviceControlEvents
import com.braradex.app.device.vm.DeviceControlViewModel
import com.braradex.app.device.vm.DevicePlayViewModel
import com.braradex.app.device.vm.LiveNetworkViewModel
import com.braradex.core.common.base.BaseBindingActivity
import android.content.Intent
import android.net.Uri
import com.tg.appcommon.android.Packet
import com.braradex.core.common.ktx.getColorCompat
import com.braradex.core.common.utils.PermissionInterceptor
import com.braradex.core.common.utils.customPermissionTips
import com.braradex.core.common.utils.showLiveAudioPermission
import com.braradex.core.common.utils.showStoragePermissionByPlay
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.result.isSuccess
import com.braradex.core.ui.view.pan.PanView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.impl.ConfirmPopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.brirolin.ai.iot.core.media.capture.video.CameraId
import com.brirolin.ai.iot.core.media.capture.video.CaptureObserver
import com.brirolin.ai.iot.core.media.capture.video.CodecType
import com.brirolin.ai.iot.core.media.capture.video.VideoCaptureConfigure
import com.brirolin.ai.iot.core.media.capture.video.VideoFrame
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.media.captor.MediaCaptor
import com.brirolin.core.media.source.impl.live.LiveResolutions
import com.brirolin.core.universal.instructions.Coordinate
import com.brirolin.core.universal.instructions.PtzInstruction
import com.tg.app.camera.OnCustomExtendedDataCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * Implements ICameraPlayView; its PTZ moves, facade access and play-mode queries are forwarded to
 * playerView or ptzInstruction.
 */
class CallPreviewActivity : BaseBindingActivity<ActivityCallPreviewBinding>(), ICameraPlayView {

    private val vm: DevicePlayViewModel by viewModel()
    /**
     * Supplies the device-switch events and the isFirstCheckStatus flag that initObserve reads.
     */
    internal val controlVM: DeviceControlViewModel by viewModel()
    /**
     * Asked for mute state and the stored quality per device id; updateQualityText writes the
     * chosen quality back.
     */
    internal val liveNetworkVM: LiveNetworkViewModel by viewModel()

    internal val tag = "CallPreviewActivity"

    /**
     * Must be set before initView, which dereferences it with !!; initObserve does the same.
     */
    @JvmField
    var deviceId: String? = null

    /**
     * Set only inside the camera-permission block of bindCallView, so a declined permission lets a
     * later attribute emission try again.
     */
    private var isInit = false
    /**
     * Guards checkCameraPermission against stacking prompts; it is cleared on decline, grant and
     * denial.
     */
    internal var isCheckingCameraPermission = false

    override fun getBinding(inflater: LayoutInflater): ActivityCallPreviewBinding {
        return ActivityCallPreviewBinding.inflate(inflater)
    }

    private var renderedQuality = false

    /**
     * Back is swallowed: super is not called, so the screen stays and only a centered hint toast
     * appears.
     */
    override fun onBackPressed() {
        ToastUtils.make()
            .setGravity(Gravity.CENTER, 0, 0)
            .setLeftIcon(com.braradex.core.common.R.mipmap.ic_about_logo)
            .show(R.string.call_return_tips)
    }

    override fun initView() {
        super.initView()
        // Keeps the display awake for the length of the call.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The delegate has to exist before initialDeviceFacadeProxy and before the apply block
        // below, which reads vm.deviceFacadeDelegate.
        vm.setDeviceFacadeDelegate(
            DeviceFacadeDelegate(
            deviceId!!,
            vm.daoWrapper
        ))

        vm.initialDeviceFacadeProxy(deviceId!!)

        vm.deviceFacadeDelegate?.apply {
            // initMedia binds the player to the delegate's facade and returns the facade the PTZ
            // instruction is built on; ptzInstruction is assigned only here, so ptzMove relies on
            // this block having run.
            val facade = binding.playerView.initMedia(deviceFacade)
            ptzInstruction = PtzInstruction(facade)
        }

        // Starts in render mode 0, the only mode in which the mic-state and device-switch checks
        // below act.
        binding.playerView.switchRender(0)
    }

    /**
     * When set, it is preferred over the device record's thumbnail for the player's placeholder
     * image.
     */
    @JvmField
    var deviceThumbnail: String? = null

    override fun initData() {
        super.initData()

        deviceId?.let {
            liveNetworkVM.getMuteState(it)

            // A stored quality is shown at once; updateQualityText also writes it back to
            // liveNetworkVM.
            val curQuality = liveNetworkVM.getCurrentQuality(it)
            curQuality?.let { quality -> updateQualityText(quality) }
        }
    }

    override fun initClicks() {
        super.initClicks()
        // Most buttons go through debouncedClicks; the quality button uses a plain listener.
        debouncedClicks(binding.rejectLive) { callHangUp() }

        binding.callQuality.setOnClickListener {
            showQualitySelectedDialog()
        }

        debouncedClicks(binding.callLiveSwitch) { switchLens() }

        debouncedClicks(binding.callTalk) { switchTalkback() }

        debouncedClicks(binding.callScreenShot) {
            callScreenShot()
        }

        debouncedClicks(binding.callPTZ) {
            showPtzDialog()
        }

        debouncedClicks(binding.callOpenLive) { toggleCamera() }
        debouncedClicks(binding.btnMute) { switchAudio(it) }
    }

    override fun initObserve() {
        super.initObserve()
        // Runs once playerView reports a connection: it sends the call instruction's answered
        // signal, watches call-state updates and routes custom extended data to
        // DeviceExtendedDataCallback.
        binding.playerView.observeDeviceConnectSuccess = {
            vm.deviceFacadeDelegate?.deviceFacade?.also {
                it.createCallInstruction()?.answered { LogUtils.w(tag, "initObserve 设备接听:$it") }
            }

            vm.deviceFacadeDelegate?.deviceFacade?.setOnDeviceUpdateCallState {
                LogUtils.d(tag, "setOnDeviceUpdateCallState state = $it")
                // State 3 shows device_close_page and calls callHangUp 3000 ms later; other states
                // are only logged.
                when (it) {
                    3 -> {
                        LogUtils.w(tag, "setOnDeviceUpdateCallState 设备主动断开,退出页面")
                        ToastUtils.showShort(R.string.device_close_page)
                        binding.playerView.postDelayed({
                            LogUtils.w(tag, "postDelayed to callHangUp")
                            callHangUp()
                        }, 3000)
                    }
                }
            }

            vm.deviceFacadeDelegate?.deviceFacade?.setOnCustomExtendedDataCallback(DeviceExtendedDataCallback(this))
        }

        // A lost device ends the call the same way as call state 3: a toast, then callHangUp after
        // 3000 ms.
        binding.playerView.observeDeviceLose = {
            LogUtils.w(tag, "observeDeviceLose 设备主动断开,退出页面");
            ToastUtils.showShort(R.string.device_close_page)
            binding.playerView.postDelayed({
                LogUtils.w(tag, "observeDeviceLose to callHangUp")
                callHangUp()
            }, 3000)
        }

        binding.playerView.observeLiveFirstFrameRendered = {
            if (!renderedQuality) {
                // The quality query runs once per activity, on the first rendered frame. Audio is
                // unmuted on every first-frame event.
                renderedQuality = true
                querySupportedResolutions()
            }
            binding.playerView.switchAudio(false)
        }

        // 开关监听
        observeOnEach(controlVM.viewEvents.stream()) { event ->
            when (event) {
                is DeviceControlEvents.DeviceSwitchEvent -> {
                    // The flag is stored first so checkDeviceSwitch sees it; a closed device gets
                    // the turn-on error only while playMode is 0.
                    isDeviceOpen = event.isOpen
                    if (event.isOpen) {
                        binding.playerView.onResume()
                    } else {
                        checkDeviceSwitch()
                    }
                }
                else -> {}
            }
        }

        // 数据加载
        observeOnEach(vm.getDeviceAndAttr(deviceId!!)) {
            // Only successful results are handled; other emissions are ignored, and this block
            // runs again on every emission.
            if (it is LatteResult.Success) {
                val device = it.data.device
                val deviceData = it.data.attrValue?.data
                val attr = it.data.attr

                binding.playerView.thumbnailImageView.load(deviceThumbnail?: device.thumbnail) {
                    placeholder(R.mipmap.ic_play_default_shot)
                }

                // mic_state is used only when present as a Boolean and only in play mode 0.
                // Example: mic_state false while the player is unmuted marks the button muted and
                // mutes player audio; mic_state true just mirrors the player's current mute state
                // onto the button.
                val mikeState = deviceData?.get("mic_state") as? Boolean
                if (mikeState != null) {
                    if (binding.playerView.playMode == 0) {
                        // The raw mic state is kept on the button's tag.
                        binding.btnMute.tag = mikeState
                        if (mikeState) {
                            updateMuteUI(binding.playerView.isMute())
                        } else if (!binding.playerView.isMute()) {
                            updateMuteUI(true)
                            binding.playerView.switchAudio(true)
                        }
                    }
                }

                // 设备在线状态
                if (device.online) {
                    // The record's open/closed state is applied only when
                    // controlVM.isFirstCheckStatus is false, and the follow-up action runs only if
                    // checkDeviceSwitch finds the device open.
                    if (!controlVM.isFirstCheckStatus) {
                        isDeviceOpen = device.isOpen
                        isDeviceOpen?.let {
                            binding.playerView.setDeviceOpen(it)
                        }
                        checkDeviceSwitch(ResumeIfVisibleAction(this@CallPreviewActivity))
                    }
                } else {
                    // An offline record pauses playback, matching what checkOnLineState does for
                    // an offline result.
                    binding.playerView.onPause()
                }

                // 双向对讲
                if (null != attr && attr.isSupportScreen()) {
                    // Two-way video starts only once the delegate is connected; an earlier
                    // emission is skipped and a later one tries again.
                    if (vm.deviceFacadeDelegate!!.isConnected()) {
                        val attrScreen = attr.screen!!
                        bindCallView(attrScreen)
                    }
                }
            }
        }

    }

    override fun onResume() {
        super.onResume()
        isOnPause = false;

        // 判断是否在线
        deviceId?.also {
            // Every resume rechecks online state, which shows loading and then reconnects or
            // resumes playback.
            checkOnLineState(it)
        }
    }

    internal var isOnPause = false
    override fun onPause() {
        super.onPause()
        isOnPause = true;
        binding.playerView.onPause()
        // Local camera and mic capture stop whenever the screen is paused.
        mediaCaptor?.stopCaptureVideo()
        mediaCaptor?.stopCaptureAudio()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.playerView.onDestroy()
    }

    private lateinit var ptzInstruction: PtzInstruction


    /**
     * Capture size parsed from the device's screen attribute; zero until bindCallView runs.
     */
    private var specifyWidth = 0
    private var specifyHeight = 0
    /**
     * Codec for the next MediaCaptor; switchLens reuses it when it rebuilds the captor.
     */
    private var codecType = CodecType.MJPEG
    /**
     * Null until bindCallView runs; toggleCamera does nothing while it is null.
     */
    private var videoCaptureConfigure: VideoCaptureConfigure? = null

    private fun bindCallView(screenString: String) {
        // Runs its body at most once per activity; repeated attribute emissions return here.
        if (isInit) return

        checkCameraPermission {
            isInit = true
            // The attribute has the form codec:WxH. Example: "h264:640x480" gives AVC at 640x480;
            // "mjpeg" alone falls back to 320x240 with MJPEG; "h264:640xabc" keeps 640 and uses
            // 240 for the height.
            val params = screenString.split(":")
            val codec = if (params.isNotEmpty()) params[0] else "h264"
            val resolution = if (params.size > 1) params[1] else "320x240"
            val wh = resolution.split("x")
            specifyWidth = wh.getOrNull(0)?.toIntOrNull() ?: 320
            specifyHeight = wh.getOrNull(1)?.toIntOrNull() ?: 240
            // Any codec other than exactly h264 selects MJPEG.
            codecType = if (codec == "h264") CodecType.AVC else CodecType.MJPEG
            // The captor is created before the configure object, so startCaptureVideo has a
            // target.
            initMediaCaptor()
            videoCaptureConfigure =
                VideoCaptureConfigure(CameraId.FACING_FRONT, specifyWidth, specifyHeight)
            videoCaptureConfigure?.apply {
                mediaCaptor!!.startCaptureVideo(this)

                // 确保摄像头权限有了才请求
                checkAudioPermission {
                    mediaCaptor?.startCaptureAudio()
                }
            }
        }
    }

    /**
     * Replaced on every initMediaCaptor call; null until bindCallView gets camera permission.
     */
    internal var mediaCaptor: MediaCaptor? = null
    private fun initMediaCaptor() {
        LogUtils.d(
            tag,
            "initMediaCaptor width:$specifyWidth height: $specifyHeight codecType: $codecType"
        )

        // The old instance is only dropped here, not stopped; switchLens stops it before calling.
        mediaCaptor = null
        mediaCaptor = MediaCaptor(
            vm.deviceFacadeDelegate!!.deviceFacade,
            applicationContext,
            codecType
        ).apply {
            // The local preview fills videoChatPreviewContainer, which is made visible here;
            // toggleCamera hides it again when video stops.
            videoCaptor.attachPreview(
                binding.videoChatPreviewContainer,
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            binding.videoChatPreviewContainer.visibility = View.VISIBLE
            // The listener only logs; capture errors do not change the UI.
            videoCaptor.setVideoCaptureListener(object : CaptureObserver {
                override fun onPrepared(frame: VideoFrame) {
                }

                override fun onError(code: Int, message: String) {
                    LogUtils.e(tag, "videoCaptor 视频采集异常：$code, $message")
                }

                override fun onInitialFramePrepared(size: Pair<Int, Int>) {
                    LogUtils.i(tag, "首帧视频数据就位 size:$size")
                }
            })
        }
    }

    private fun checkOnLineState(deviceId: String) {
        binding.playerView.showLoading()

        lifecycleScope.launch {
            // Each emitted online flag is handled: offline pauses playback; online connects if not
            // connected, then resumes.
            vm.queryOnLineState(deviceId)
                .collect { online ->
                    LogUtils.d(tag, "checkOnLineState isOnLine:" + online + " isConnected:" + binding.playerView.isConnected())
                    if (online) {
                        if (!binding.playerView.isConnected()) {
                            binding.playerView.connect()
                        }
                        if (binding.playerView.playMode == 0) {
                            // In mode 0 an unknown switch state is taken as open, so the first
                            // check resumes playback; a known closed state shows the turn-on error
                            // instead.
                            isDeviceOpen = isDeviceOpen ?: true
                            checkDeviceSwitch { binding.playerView.onResume() }
                        } else {
                            binding.playerView.onResume()
                        }
                    } else {
                        binding.playerView.onPause()
                    }
                }
        }
    }

    /**
     * Null means not yet known; checkDeviceSwitch does nothing, not even the action, while it is
     * null.
     */
    private var isDeviceOpen: Boolean? = null
    /**
     * Acts only in play mode 0 with a known state: closed pauses and shows an error whose button
     * calls openDevice, open runs the optional action.
     */
    private fun checkDeviceSwitch(action: (() -> Unit)? = null) {
        LogUtils.d(
            tag,
            "checkDeviceSwitch isDeviceOpen:${isDeviceOpen} playMode:${binding.playerView.playMode}"
        )
        if (isDeviceOpen != null && binding.playerView.playMode == 0) {
            if (isDeviceOpen == false) {
                binding.playerView.onPause()
                binding.playerView.setError(
                    R.mipmap.ic_video_load_error,
                    R.string.device_close,
                    R.string.device_turn_on
                ) {
                    openDevice()
                }.showError()
            } else {
                action?.invoke()
            }
        }
    }

    /**
     * Asks the device to switch on; loading shows when the flow starts and playback resumes only
     * on a successful result. Nothing happens if the delegate is null.
     */
    private fun openDevice() {
        vm.deviceFacadeDelegate?.updateDeviceSwitch(true)?.onStart {
            binding.playerView.showLoading()
        }?.also {
            observeOnEach(it) {
                if (it.isSuccess) {
                    binding.playerView.onResume()
                }
            }
        }
    }

    private fun switchLens() {
        // Lens switching works only while video is being captured, and it also needs the delegate
        // connected.
        if (mediaCaptor != null && mediaCaptor?.videoCapturing == true) {
            if (!vm.deviceFacadeDelegate!!.isConnected()) {
                Toast.makeText(this, R.string.device_connecting, Toast.LENGTH_SHORT).show()
                return
            }

            // The old captor is stopped before a new one replaces it and re-attaches the preview;
            // the new one captures audio only if the old one did.
            val audioWasCapturing = mediaCaptor!!.audioCapturing
            mediaCaptor!!.stopCaptureVideo()
            mediaCaptor!!.stopCaptureAudio()

            // 创建新的捕获器，删除原来的
            initMediaCaptor()

            // Front flips to back; any other camera id goes to front.
            val newCameraId =
                videoCaptureConfigure!!.cameraId.let { if (it == CameraId.FACING_FRONT) CameraId.FACING_BACK else CameraId.FACING_FRONT }
            // The width and height parsed by bindCallView are kept for the new lens.
            videoCaptureConfigure = VideoCaptureConfigure(
                newCameraId
            ).apply {
                setWidth(specifyWidth)
                setHeight(specifyHeight)
            }
            mediaCaptor!!.startCaptureVideo(videoCaptureConfigure!!)
            if (audioWasCapturing) mediaCaptor!!.startCaptureAudio()
        }
    }

    private fun switchTalkback() {
        // Needs a connected facade and a playing stream before asking for RECORD_AUDIO, then hands
        // off to TalkbackToggleAction once the permission is held.
        withDeviceFacade {
            if (!it.connected()) return@withDeviceFacade

            // 是否为视频播放状态
            if (!binding.playerView.isPlaying()) return@withDeviceFacade
            checkAudioPermission(block = TalkbackToggleAction(this))
        }
    }

    /**
     * 检查视频播放中状态，并触发权限申请，再继续操作
     */
    private fun callScreenShot() {
        // Does nothing when the stream is not playing, because canClick emits nothing then.
        observeOnEach(canClick()) {
            // The permission flag passed to this block is not used here.
            checkStoragePermission {
                binding.playerView.screenshot { file ->
                    runOnUiThread {
                        if (file.exists()) {
                            // The media-scanner broadcast asks the system to add the saved file to
                            // the media store.
                            sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).apply { data = Uri.fromFile(file) })
                            ToastUtils.showShort(R.string.picture_saved_successfully)
                        } else {
                            LogUtils.e(tag, "showShotScreen file not exist:" + file.absolutePath)
                            ToastUtils.showShort(R.string.picture_saved_failed)
                        }
                    }
                }
            }
        }
    }

    internal fun updateMuteUI(isMute: Boolean) {
        // A selected btnMute means muted.
        binding.btnMute.isSelected = isMute
    }

    /**
     * A one-shot flow: it emits isPlaying and filters out false, so collectors run their block
     * once when playing and never otherwise.
     */
    private fun canClick(): Flow<Boolean> {
        return flow {
            val isPlaying =
                binding.playerView.isPlaying()
            LogUtils.i(tag, "播放状态isPlaying:$isPlaying")
            emit(isPlaying)
        }.filter { it }
    }

    private fun querySupportedResolutions() {
        flow {
            // The resolution list is fetched on Dispatchers.IO; the selection below runs in
            // lifecycleScope.
            emit(binding.playerView.querySupportedResolutions())
        }.flowOn(Dispatchers.IO)
            .onEach { list ->
                val curQuality = liveNetworkVM.getCurrentQuality(deviceId!!)
                // Preference order: stored quality, else the first UHD entry, else the player's
                // current resolution. Example: with nothing stored and a list holding one UHD
                // entry, that entry is switched to and saved.
                val resolution = curQuality?.value
                    ?: (list.find { it.isUHD() }?.value ?: binding.playerView.currentVideoResolution())

                // If no list entry matches the chosen value, nothing is switched or shown.
                list.firstOrNull { resolution != null && it.value == resolution }?.let {
                    binding.playerView.switchVideoResolution(it.value)
                    updateQualityText(it)
                }
            }.launchIn(lifecycleScope)
    }

    /**
     * Puts the quality icon above the button's label and persists the choice per device, so
     * initData and querySupportedResolutions pick it up later.
     */
    internal fun updateQualityText(resolutions: LiveResolutions) {
        binding.callQuality.setCompoundDrawablesWithIntrinsicBounds(
            0,
            resolutions.asIconResId(),
            0,
            0
        )
        binding.callQuality.text = getString(resolutions.asLabelResId())

        deviceId?.apply {
            liveNetworkVM.updateCurrentQuality(this, resolutions)
        }
    }

    private fun showQualitySelectedDialog() {
        observeOnEach(canClick().flatMapConcat {
            flow {
                emit(binding.playerView.querySupportedResolutions())
            }.flowOn(Dispatchers.IO)
        }) {
            // When the current resolution is missing or not in the list, index is -1 and
            // setSelectedIndex receives -1.
            val curResolution = binding.playerView.currentVideoResolution() ?: -1
            val index = it.indexOfFirst { r -> r.value == curResolution }
            LogUtils.d(tag, "showQualitySelectedDialog curResolution:$curResolution, index = $index")
            val commonSinglePopup = CommonSinglePopup(this)
                .attach(
                    it,
                    { item, _ -> item.asLabelResId() },
                    { item, _, _: AppCompatImageView -> item.asIconResId() },
                    { item, _ ->
                        binding.playerView.switchVideoResolution(item.value)
                        // Picking an item switches the stream and persists the choice through
                        // updateQualityText.
                        updateQualityText(item)
                    }
                )
                .setSelectedIndex(index)
                .setTitle(getString(R.string.change_quality))
            xPopup.setPopupCallback(HideBottomButtonsCallback())
                .asCustom(commonSinglePopup)
                .show()
        }
    }

    private fun showPtzDialog() {
        XPopup.Builder(this)
            .asCustom(
                CustomPTZPopup(this) {
                    // Position changes go to PtzPositionListener; each zoom code maps to one
                    // action run through withDeviceFacade, and other codes are ignored.
                    it.setOnPositionChange(PtzPositionListener(this))
                    // The bar's codes are zoom codes: 0 stop, 1 default, 2 value, 3 in, 4 out.
                    it.setOnClickEventListener { code ->
                        when (code) {
                            0 -> withDeviceFacade(PtzZoomStopAction(this))
                            1 -> withDeviceFacade(ZoomDefaultAction(this))
                            2 -> withDeviceFacade(ZoomValueAction(this))
                            3 -> withDeviceFacade(ZoomInAction(this))
                            4 -> withDeviceFacade(ZoomOutAction(this))
                        }
                    }
                },
            )
            .show()
    }

    override fun ptzMove(direction: PtzInstruction.Direction) {
        // The four short directions map to long-command codes; every other direction goes through
        // ptzInstruction.move with 0.
        val cmd = when (direction) {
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

            else -> null
        }

        if (cmd == null) {
            ptzInstruction.move(direction, 0) {
                LogUtils.d(tag, "单目预置位云台ptzMove it:$it")
            }
        } else {
            // Once the first long command completes, an all-zero long command is sent from its
            // callback.
            ptzInstruction.sendPtzLongCmd(cmd, 0, 0, 0, 0, 0) {
                ptzInstruction.sendPtzLongCmd(
                    0,
                    0,
                    0,
                    0,
                    0,
                    0
                ) {

                }
            }
        }
    }

    override fun ptzTurnTo(index: Int?, coordinate: Coordinate?) {
        // ignore now
    }

    override fun ptzReset() {
        // ignore now
    }

    override fun withDeviceFacade(block: (DeviceFacade) -> Unit) {
        // Forwards to playerView, which decides when the block runs with a facade.
        binding.playerView.withDeviceFacade { block(it) }
    }

    override fun showLoading() {
        binding.playerView.showLoading()
    }

    override fun updateErrorUi(
        visible: Boolean,
        iconRes: Int,
        messageRes: Int,
        btnTextRes: Int,
        hideButton: Boolean,
        clickListener: (() -> Unit)?
    ) {
        binding.playerView.playMode
    }

    override fun onChangeMedia(mode: Int) {
        // Switching to the current mode does nothing; otherwise the error and loading overlays are
        // cleared before the render changes.
        if (mode != binding.playerView.playMode) {
            binding.playerView.hideError()
            binding.playerView.hideLoading()
            binding.playerView.switchRender(mode)
        }
    }

    override fun currentPlayMode() = binding.playerView.playMode

    private fun toggleCamera() {
        // Only video is toggled; audio capture keeps its state. While video is off, the
        // lens-switch button and local preview are hidden, and switchLens would not act anyway
        // since it checks videoCapturing.
        if (videoCaptureConfigure == null) return
        LogUtils.d(tag, "toggleCamera 是否正在采集视频: ${mediaCaptor!!.videoCapturing}")

        if (mediaCaptor!!.videoCapturing) {
            mediaCaptor!!.stopCaptureVideo()
            binding.callOpenLive.text = getString(R.string.camera_off)
            binding.callOpenLive.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.mipmap.ic_call_live_off,
                0,
                0
            )
            binding.callLiveSwitch.visibility = View.INVISIBLE
            binding.videoChatPreviewContainer.visibility = View.INVISIBLE
        } else {
            mediaCaptor!!.startCaptureVideo(videoCaptureConfigure!!)
            binding.callOpenLive.text = getString(R.string.camera_on)
            binding.callOpenLive.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.mipmap.ic_call_live_on,
                0,
                0
            )
            binding.callLiveSwitch.visibility = View.VISIBLE
            binding.videoChatPreviewContainer.visibility = View.VISIBLE
        }
    }

    private fun switchAudio(view: View) {
        // Runs MicToggleAction with the playing flag, and only when the stream is playing.
        observeOnEach(canClick()) { MicToggleAction(view, this)(it) }
    }

    internal fun showMicProtectCloseTip() {
        // A single-button notice; onCreated recolors the confirm text with the warning color once
        // the ConfirmPopupView exists.
        xPopup.setPopupCallback(object : SimpleCallback() {
            override fun onCreated(popupView: BasePopupView?) {
                super.onCreated(popupView)
                (popupView as? ConfirmPopupView)?.confirmTextView?.setTextColor(
                    this@CallPreviewActivity.getColorCompat(
                        com.braradex.core.common.R.color.global_warning
                    )
                )
            }
        }).asConfirm(
            getString(R.string.mic_protect_close_title),
            getString(R.string.mic_protect_close_message),
            "",
            getString(R.string.i_known),
            {

            }, {}, true
        ).show()
    }

    /**
     * Stops local capture, sends a hang-up if a facade exists, and finishes at once without
     * waiting for the hang-up callback.
     */
    internal fun callHangUp() {
        LogUtils.i(tag, "callHangUp devices:$deviceId")
        mediaCaptor?.stopCaptureVideo()
        mediaCaptor?.stopCaptureAudio()
        vm.deviceFacadeDelegate?.apply {
            deviceFacade?.also {
                it.createCallInstruction()?.hangup {
                    LogUtils.w(tag, "callHangUp 设备挂断:$it")
                }
            }
        }
        finish()
    }

    private fun checkStoragePermission(action: (saverOK: Boolean) -> Unit) {
        // Android 13 and later check READ_MEDIA_VIDEO, earlier versions WRITE_EXTERNAL_STORAGE.
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Permission.READ_MEDIA_VIDEO
        } else {
            Permission.WRITE_EXTERNAL_STORAGE
        }

        if (XXPermissions.isGranted(this, permission)) {
            // The action gets false when the permission was already held and true only after a
            // fresh grant.
            action(false)
            return
        }

        // The system request is made only after the user accepts the explanatory popup; a
        // permanent denial opens the app's permission settings.
        xPopup.showStoragePermissionByPlay(this) {
            if (it) {
                XXPermissions.with(this)
                    .permission(permission)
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
                                action(true)
                            }
                        }

                        override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                            if (doNotAskAgain) {
                                XXPermissions.startPermissionActivity(this@CallPreviewActivity, permission)
                            }
                        }
                    })
            }
        }
    }

    /**
     * Runs block at once if RECORD_AUDIO is held; otherwise shows an explanation, then requests,
     * and runs block only if every requested permission is granted. requestCall controls whether a
     * permanent denial opens the settings page.
     */
    private fun checkAudioPermission(requestCall: Boolean = true, block: () -> Unit) {
        // 检查录音权限
        if (XXPermissions.isGranted(this, Permission.RECORD_AUDIO)) {
            block()
            return
        }
        xPopup.showLiveAudioPermission(applicationContext) { cur ->
            if (cur) {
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
                            if (allGranted) {
                                block()
                            }
                        }

                        override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                            if (doNotAskAgain && requestCall) {
                                XXPermissions.startPermissionActivity(
                                    this@CallPreviewActivity,
                                    Permission.RECORD_AUDIO
                                )
                            }
                        }
                    })
            }
        }
    }

    /**
     * Same flow as checkAudioPermission for CAMERA, plus isCheckingCameraPermission, so a second
     * call while a prompt is open returns without running its block.
     */
    private fun checkCameraPermission(requestCall: Boolean = true, block: () -> Unit) {
        if (XXPermissions.isGranted(this, Permission.CAMERA)) {
            block()
            return
        }
        if (isCheckingCameraPermission) {
            LogUtils.w(tag, "checkCameraPermission 正在请求摄像头权限,忽略重复请求")
            return
        }
        isCheckingCameraPermission = true
        // 定制弹窗提示
        val title = getString(com.braradex.core.common.R.string.need_permission_title, AppUtils.getAppName())
        val content = getString(R.string.call_camera_permission_tips, AppUtils.getAppName())
        // The same content string is shown in the popup and passed to the interceptor.
        xPopup.customPermissionTips(title, content) {
            if (!it) {
                LogUtils.w(tag, "checkCameraPermission 拒绝摄像头权限")
                isCheckingCameraPermission = false
                return@customPermissionTips
            }

            XXPermissions.with(this)
                .permission(Permission.CAMERA)
                .interceptor(PermissionInterceptor(content))
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                        // The guard is cleared in every outcome so a later attempt can prompt
                        // again.
                        isCheckingCameraPermission = false
                        if (allGranted) {
                            block()
                        }
                    }

                    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                        isCheckingCameraPermission = false
                        if (doNotAskAgain && requestCall) {
                            XXPermissions.startPermissionActivity(
                                this@CallPreviewActivity,
                                Permission.CAMERA
                            )
                        }
                    }
                })
        }
    }
}
