/*
 * Runs a doorbell call screen for one device: it plays the device's live stream, captures the
 * phone microphone for talkback, and lets the user hang up, take a snapshot or pick a stream
 * quality. initView builds the device facade from deviceId before anything else uses it, so
 * deviceId must be set before the lifecycle starts. initObserve then reacts to device records,
 * attributes and switch events, while onResume checks online state and connects the player.
 * checkDeviceSwitch gates resuming on isDeviceOpen in play mode 0. The chosen quality is kept per
 * device in LiveNetworkViewModel, and talkback and snapshots run only after their permission flows
 * grant access.
 */
package com.braradex.app.device.activity.play

import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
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
import com.braradex.app.device.databinding.ActivityDoorbellCallBinding
import com.braradex.app.device.manager.DeviceFacadeDelegate
import com.braradex.app.device.popup.CommonSinglePopup
import com.braradex.app.device.popup.attach
import androidx.appcompat.widget.AppCompatImageView
import com.braradex.app.device.utils.asIconResId
import com.braradex.app.device.utils.asLabelResId
import com.braradex.app.device.utils.convertScreenConfigure
import com.braradex.app.device.utils.isUHD
import com.braradex.app.device.utils.ScreenConfigure
import com.braradex.app.device.vm.DeviceControlEvents
import com.braradex.app.device.vm.DeviceControlViewModel
import com.braradex.app.device.vm.DevicePlayViewModel
import com.braradex.app.device.vm.LiveNetworkViewModel
import com.braradex.core.common.base.BaseBindingActivity
import com.braradex.core.common.utils.PermissionInterceptor
import com.braradex.core.common.utils.showLiveAudioPermission
import com.braradex.core.common.utils.showStoragePermissionByPlay
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.result.isSuccess
import com.lxj.xpopup.interfaces.SimpleCallback
import com.brirolin.ai.iot.core.media.capture.video.CodecType
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.media.captor.MediaCaptor
import com.brirolin.core.media.source.impl.live.LiveResolutions
import com.brirolin.core.universal.instructions.Coordinate
import com.brirolin.core.universal.instructions.PtzInstruction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class DoorbellCallActivity : BaseBindingActivity<ActivityDoorbellCallBinding>(), ICameraPlayView {
    internal val tag = "DoorbellCallActivity"
    private val vm: DevicePlayViewModel by viewModel()
    private val controlVM: DeviceControlViewModel by viewModel()

    // 网络变化ViewModel（仅用于画质切换）
    internal val liveNetworkVM: LiveNetworkViewModel by viewModel()
    /**
     * Filled from the device attributes; its codecType picks the captor's encoder, falling back to
     * AVC while this is still null.
     */
    private var screenConfigure: ScreenConfigure? = null
    /**
     * Null means the switch state is not known yet, and checkDeviceSwitch does nothing until it is
     * set by the device record, a switch event or the online check.
     */
    private var isDeviceOpen: Boolean? = null
    /**
     * Created once in initMediaCaptor and reused for the rest of the activity; each call site
     * handles it still being null.
     */
    private var mediaCaptor: MediaCaptor? = null

    /**
     * Makes the first-frame callback run querySupportedResolutions only once per activity
     * instance, even if later first frames are reported.
     */
    private var renderedQuality = false

    /**
     * Dereferenced with !! in initView and initObserve, so it has to be non-null before those run.
     */
    @JvmField
    var deviceId: String? = null

    /**
     * Preferred over the device record's own thumbnail when the placeholder image is loaded.
     */
    @JvmField
    var deviceThumbnail: String? = null
    private var isOnPause = false

    override fun getBinding(inflater: LayoutInflater) = ActivityDoorbellCallBinding.inflate(inflater)

    /**
     * Does not call super, so Back only shows a toast and never leaves the call; the page closes
     * through hang-up or a device-side disconnect.
     */
    override fun onBackPressed() {
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0)
            .setLeftIcon(com.braradex.core.common.R.mipmap.ic_about_logo)
            .show(R.string.call_return_tips)
    }

    override fun initView() {
        super.initView()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The delegate must exist before the player binds its facade on the next lines and before
        // the captor, hang-up and open actions use deviceFacadeDelegate!!.
        vm.deviceFacadeDelegate = DeviceFacadeDelegate(deviceId!!, vm.daoWrapper)
        vm.initialDeviceFacadeProxy(deviceId!!)
        vm.deviceFacadeDelegate?.apply { binding.playerView.initMedia(deviceFacade) }
        // Starts in play mode 0, the mode that checkDeviceSwitch and checkOnLineState test for.
        binding.playerView.switchRender(0)
    }

    override fun initData() {
        super.initData()
        deviceId?.also {
            // Shows the quality saved for this device right away, before the stream reports its
            // supported list; a null result leaves the label unchanged.
            val quality = liveNetworkVM.getCurrentQuality(it)
            if (quality != null) {
                updateQualityText(quality)
            }
        }
    }

    override fun initClicks() {
        super.initClicks()
        binding.rejectLive.debouncedClicks {
            // Capture is stopped and the doorbell told of the hang-up; the page closes on its answer.
            mediaCaptor?.stopCaptureVideo()
            mediaCaptor?.stopCaptureAudio()
            // finish runs on any emission of the hang-up flow, because onEach ignores the emitted
            // value.
            vm.deviceFacadeDelegate!!.callHangup().onEach { finish() }.launchIn(lifecycleScope)
        }
        binding.callQuality.setOnClickListener { showQualitySelectedDialog() }

        binding.callTalk.debouncedClicks {
            switchTalkback()
        }
        binding.callScreenShot.debouncedClicks {
            callScreenShot()
        }

    }

    override fun initObserve() {
        super.initObserve()
        // The 3000 ms delay runs in lifecycleScope, so it is cancelled if the activity is
        // destroyed before it ends.
        binding.playerView.setObserveDeviceLose {
            ToastUtils.showShort("设备侧主动断开了连接，将在3秒后自动关闭页面")
            flow {
                delay(3000)
                emit(Unit)
            }.onEach { finish() }.launchIn(lifecycleScope)
        }

        binding.playerView.setObserveLiveFirstFrameRendered {
            if (!renderedQuality) {
                renderedQuality = true
                querySupportedResolutions()
            }
            binding.playerView.switchAudio(false)
        }

        // An open switch event resumes the player; a closed one goes through checkDeviceSwitch,
        // which in play mode 0 pauses and shows the turn-on error.
        observeOnEach(controlVM.viewEvents.stream()) { event ->
            if (event is DeviceControlEvents.DeviceSwitchEvent) {
                isDeviceOpen = event.isOpen
                if (event.isOpen) {
                    binding.playerView.onResume()
                } else {
                    checkDeviceSwitch()
                }
            }
        }

        // When online and controlVM.isFirstCheckStatus is false, the record seeds isDeviceOpen and
        // the player's open flag, and the quality query runs only if the device is open. An
        // offline device just pauses the player.
        observeOnEach(vm.getDeviceAndAttr(deviceId!!)) {
            if (it is LatteResult.Success) {
                val device = it.data.device
                binding.playerView.thumbnailImageView.load(deviceThumbnail ?: device.thumbnail) {
                    placeholder(R.mipmap.ic_play_default_shot)
                }
                if (device.online) {
                    if (!controlVM.isFirstCheckStatus) {
                        isDeviceOpen = device.isOpen
                        isDeviceOpen?.also { binding.playerView.setDeviceOpen(it) }
                        checkDeviceSwitch { querySupportedResolutions() }
                    }
                } else {
                    binding.playerView.onPause()
                }
            }
        }

        // screenConfigure is assigned before initMediaCaptor so the codec type is known. Later
        // emissions update screenConfigure, but the captor is not rebuilt once it exists.
        observeOnEach(vm.getDeviceAttr(deviceId!!)) {
            if (it is LatteResult.Success) {
                screenConfigure = it.data.convertScreenConfigure()
                initMediaCaptor()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        isOnPause = false
        // Each resume launches a new online-state collection, so the connection is re-checked
        // after every return to the foreground.
        deviceId?.also { checkOnLineState(it) }
    }

    override fun onPause() {
        super.onPause()
        isOnPause = true
        binding.playerView.onPause()
        // Capture is stopped on pause, and onResume does not restart it; audio capture starts
        // again only through the talk button.
        mediaCaptor?.stopCaptureVideo()
        mediaCaptor?.stopCaptureAudio()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.playerView.onDestroy()
    }

    /**
     * A request for the current mode is ignored. Otherwise the error and loading overlays are
     * cleared before the render mode changes.
     */
    override fun onChangeMedia(mode: Int) {
        if (mode != binding.playerView.playMode) {
            binding.playerView.hideError()
            binding.playerView.hideLoading()
            binding.playerView.switchRender(mode)
        }
    }

    override fun currentPlayMode(): Int = binding.playerView.playMode

    override fun withDeviceFacade(block: (DeviceFacade) -> Unit) {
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
        clickListener: (() -> Unit)?,
    ) {
        binding.playerView.playMode
    }

    /**
     * On a successful talkback state it unmutes the player only if it is muted; on a failed one it
     * stops audio capture. The callback comes back through runOnUiThread because it touches views.
     * Right after creation, audio capture starts once the record permission is granted, so
     * talkback begins without a tap.
     */
    private fun initMediaCaptor() {
        if (mediaCaptor == null) {
            mediaCaptor =
                MediaCaptor(vm.deviceFacadeDelegate!!.deviceFacade, applicationContext, screenConfigure?.codecType ?: CodecType.AVC).apply {
                    setOnTalkbackState {
                        runOnUiThread {
                            if (it.success) {
                                LogUtils.d(tag, "initMediaCaptor isMute:${binding.playerView.isMute()}")
                                if (binding.playerView.isMute()) {
                                    binding.playerView.switchAudio(false)
                                }
                            } else {
                                stopCaptureAudio()
                            }
                        }
                    }
                }.apply {
                    checkAudioPermission {
                        startCaptureAudio()
                    }
                }
        }
    }

    /**
     * Shows loading first; an offline emission hides it and pauses the player, and an online one
     * takes the connect path below.
     */
    private fun checkOnLineState(deviceId: String) {
        binding.playerView.showLoading()
        lifecycleScope.launch {
            vm.queryOnLineState(deviceId).collect { online ->
                LogUtils.d(tag, "checkOnLineState isOnLine:$online isConnected:${binding.playerView.isConnected()}")
                if (online) {
                    // Connects only when not yet connected, so repeated online emissions don't
                    // reconnect; play mode 0 marks the device open unless it is known closed, and
                    // resumes through checkDeviceSwitch.
                    if (!binding.playerView.isConnected()) {
                        binding.playerView.connect()
                    }
                    if (binding.playerView.playMode == 0) {
                        isDeviceOpen = isDeviceOpen ?: true
                        checkDeviceSwitch(OnLineResumeAction(this@DoorbellCallActivity))
                    } else {
                        binding.playerView.onResume()
                    }
                } else {
                    binding.playerView.hideLoading()
                    binding.playerView.onPause()
                }
            }
        }
    }

    /**
     * For example, isDeviceOpen false in mode 0 pauses the player and shows an error whose button
     * calls openDevice. True in mode 0 runs action, and null or any other mode does nothing, not
     * even action.
     */
    private fun checkDeviceSwitch(action: (() -> Unit)? = null) {
        LogUtils.d(tag, "checkDeviceSwitch isDeviceOpen:$isDeviceOpen playMode:${binding.playerView.playMode}")
        if (isDeviceOpen != null && binding.playerView.playMode == 0) {
            if (!isDeviceOpen!!) {
                binding.playerView.onPause()
                binding.playerView.setError(R.mipmap.ic_video_load_error, R.string.device_close, R.string.device_turn_on) { openDevice() }
                    .showError()
            } else {
                action?.invoke()
            }
        }
    }

    /**
     * Loading shows when the switch flow starts, and the player resumes only on a successful
     * result; a failed result leaves the loading or error state as it is.
     */
    private fun openDevice() {
        vm.deviceFacadeDelegate?.updateDeviceSwitch(true)?.onStart { binding.playerView.showLoading() }?.also { flow ->
            observeOnEach(flow) {
                if (it.isSuccess) {
                    binding.playerView.onResume()
                }
            }
        }
    }

    /**
     * Does nothing unless the facade is connected and the stream is playing, so taps before
     * playback starts are dropped.
     */
    private fun switchTalkback() {
        withDeviceFacade {
            if (!it.connected()) return@withDeviceFacade

            if (!binding.playerView.isPlaying()) return@withDeviceFacade

            // The captor's capture state decides the direction; the button is updated before it flips.
            checkAudioPermission {
                mediaCaptor?.also {
                    if (it.audioCapturing) {
                        binding.callTalk.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_cam_talk_off, 0, 0)
                        binding.callTalk.text = getString(R.string.microphone_off)
                        it.stopCaptureAudio()
                    } else {
                        binding.callTalk.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_cam_talk_normal, 0, 0)
                        binding.callTalk.text = getString(R.string.microphone_on)
                        it.startCaptureAudio()
                    }
                }
            }
        }
    }

    /**
     * checkStoragePermission passes false when access is granted, so the snapshot callback runs
     * only on false.
     */
    private fun callScreenShot() {
        observeOnEach(canClick()) {
            checkStoragePermission {
                if (!it) DoorbellCallScreenShotCallback(this@DoorbellCallActivity)(it)
            }
        }
    }

    // 仅在播放中时放行
    private fun canClick() = flow {
        val isPlaying = binding.playerView.isPlaying()
        LogUtils.i(tag, "播放状态isPlaying:$isPlaying")
        emit(isPlaying)
    }.filter { it }

    private fun querySupportedResolutions() {
        flow { emit(binding.playerView.querySupportedResolutions()) }.flowOn(Dispatchers.IO)
            .onEach {
                // Picks the device's saved quality first, then the first UHD entry in the
                // supported list, then the player's current resolution. For example, with nothing
                // saved and a UHD entry present, that entry is switched to and stored.
                val resolution = liveNetworkVM.getCurrentQuality(deviceId!!)?.value
                    ?: (it.find { it.isUHD }?.value ?: binding.playerView.currentVideoResolution())
                // The choice is applied only if it matches an entry in the supported list; a null
                // or unmatched value leaves the resolution and label unchanged.
                it.find { resolution != null && it.value == resolution }?.also {
                    binding.playerView.switchVideoResolution(it.value)
                    updateQualityText(it)
                }
            }.launchIn(lifecycleScope)
    }

    /**
     * Besides the icon and label, it stores the resolution as the device's current quality, which
     * initData and querySupportedResolutions read back later.
     */
    internal fun updateQualityText(resolution: LiveResolutions) {
        binding.callQuality.setCompoundDrawablesWithIntrinsicBounds(0, resolution.asIconResId(), 0, 0)
        binding.callQuality.text = getString(resolution.asLabelResId())
        deviceId?.also { liveNetworkVM.updateCurrentQuality(it, resolution) }
    }

    private fun showQualitySelectedDialog() {
        observeOnEach(canClick().flatMapConcat {
            flow { emit(binding.playerView.querySupportedResolutions()) }.flowOn(Dispatchers.IO)
        }) { qualityList ->

            val curResolution = binding.playerView.currentVideoResolution() ?: -1
            val checkedPosition = qualityList.indexOfFirst { it.value == curResolution }
            LogUtils.d(tag, "showQualitySelectedDialog curResolution:$curResolution, index = $checkedPosition")
            val commonSinglePopup = CommonSinglePopup(this).attach(
                qualityList,
                { resolution, _ -> resolution.asLabelResId() },
                { resolution, _, _: AppCompatImageView -> resolution.asIconResId() },
                { resolution, _ ->
                    binding.playerView.switchVideoResolution(resolution.value)
                    updateQualityText(resolution)
                },
            ).setSelectedIndex(checkedPosition).setTitle(getString(R.string.change_quality))
            getXPopup().setPopupCallback(HideBottomButtonsCallback()).asCustom(commonSinglePopup).show()
        }
    }

    /**
     * The flag passed to action is inverted: false means granted, and true means the request ended
     * with not every permission granted. From Tiramisu (API 33) on, READ_MEDIA_VIDEO is checked;
     * below that, WRITE_EXTERNAL_STORAGE is. The explanatory popup comes first, and declining it
     * requests nothing.
     */
    private fun checkStoragePermission(action: (Boolean) -> Unit) {
        val permission =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Permission.READ_MEDIA_VIDEO else Permission.WRITE_EXTERNAL_STORAGE

        if (XXPermissions.isGranted(this, permission)) {
            action(false)
        } else {
            getXPopup().showStoragePermissionByPlay(this) {
                if (it) {
                    XXPermissions.with(this)
                        .permission(permission)
                        .interceptor(PermissionInterceptor(getString(com.braradex.core.common.R.string.storage_permission_record_tip, AppUtils.getAppName())))
                        .request(object : OnPermissionCallback {
                            override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) = action(!allGranted)

                            // After "don't ask again" the app's permission settings open.
                            override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                                if (doNotAskAgain) XXPermissions.startPermissionActivity(this@DoorbellCallActivity, permission)
                            }
                        })
                }
            }
        }
    }

    /**
     * With requestCall true, block runs only when every requested permission was granted; with
     * false it runs on any grant callback. A denial never runs block, and declining the
     * explanatory popup skips the request.
     */
    private fun checkAudioPermission(requestCall: Boolean = true, block: () -> Unit) {
        if (XXPermissions.isGranted(this, Permission.RECORD_AUDIO)) {
            block()
        } else {
            getXPopup().showLiveAudioPermission(applicationContext) {
                if (it) {
                    XXPermissions.with(this)
                        .permission(Permission.RECORD_AUDIO)
                        .interceptor(PermissionInterceptor(getString(com.braradex.core.common.R.string.live_audio_permission_tip, AppUtils.getAppName())))
                        .request(object : OnPermissionCallback {
                            override fun onGranted(permissions: MutableList<String>, isAllGranted: Boolean) {
                                if (requestCall) {
                                    LogUtils.i(tag, "checkAudioPermission 获取录音权限：${permissions[0]}，${isAllGranted}")
                                    if (isAllGranted) {
                                        block()
                                    }
                                } else {
                                    block()
                                }
                            }

                            // After "don't ask again" the app's permission settings open.
                            override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                                if (doNotAskAgain) XXPermissions.startPermissionActivity(this@DoorbellCallActivity, Permission.RECORD_AUDIO)
                            }
                        })
                }
            }
        }
    }


    /**
     * This screen accepts the PTZ calls of ICameraPlayView and does nothing with them.
     */
    override fun ptzMove(direction: PtzInstruction.Direction) {
    }

    override fun ptzTurnTo(index: Int?, coordinate: Coordinate?) {
    }

    override fun ptzReset() {
    }
}
