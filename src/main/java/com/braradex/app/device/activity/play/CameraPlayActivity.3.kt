package com.braradex.app.device.activity.play

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import coil.Coil
import coil.request.ImageRequest
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.braradex.app.device.R
import com.braradex.app.device.activity.play.fragment.ICameraPlayView
import com.braradex.app.device.databinding.ActivityCameraPlayerBinding
import com.braradex.app.device.utils.ScreenConfigure
import com.braradex.app.device.utils.asTime
import com.braradex.app.device.utils.convertScreenConfigure
import com.braradex.app.device.vm.DevicePlayActions
import com.braradex.core.data.database.model.DeviceEntity
import com.braradex.core.data.result.LatteResult
import com.brirolin.core.device.facade.Status
import com.brirolin.core.universal.instructions.PtzInstruction
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint
class CameraPlayActivity : Hilt_CameraPlayActivity<ActivityCameraPlayerBinding>(),
    ICameraPlayView {

    internal val tag: String = "CameraPlayActivity"

    internal val isQueryProperties = AtomicBoolean()

    private var deviceEntity: DeviceEntity? = null

    var deviceId: String? = null

    private var isDeviceOpen: Boolean? = null

    private var isOwner = false

    internal var isSupportMicAEC = false

    private var isSupportPtzReset = false

    var isWifi = false

    internal var ptzInstruction: PtzInstruction? = null

    private var rendered = false

    private var screenConfigure: ScreenConfigure? = null

    private fun playerListener() {
        vm.deviceFacadeDelegate?.let {
            // ptzInstruction stays null when no facade delegate is available yet.
            ptzInstruction =
                PtzInstruction(binding.playerView.initMedia(it.deviceFacade))
        }
        binding.playerView.setObserveLiveFirstFrameRendered {

            // The floating info is hidden whenever the landscape controls are showing.
            binding.floatInfo.isGone = landBinding.root.isVisible

            // 渲染完第一帧，查询一下分辨率
            if (!rendered) {
                // The resolution query runs on the first live frame only; later first-frame
                // callbacks, such as after a reconnect, just restore audio and hide the
                // controller.
                rendered = true
                querySupportedResolutions()
            }
            binding.playerView.switchAudio(binding.playerView.lastLiveAudioMute)
            updateMuteUI(binding.playerView.lastLiveAudioMute)

            vm.hideController()
        }
        binding.playerView.setObserveDeviceLose {
            ToastUtils.showShort("设备侧主动断开了连接，将在3秒后自动关闭页面")
            // The delay runs in lifecycleScope, so if the activity is destroyed within the 3000
            // ms, the job is cancelled and finish() is not called again.
            flow {
                delay(3000)
                emit(Unit)
            }
                .onEach {
                    finish()
                }
                .launchIn(lifecycleScope)
        }

        binding.playerView.setObserveDeviceConnectSuccess {

            cardVM.sendConnectedEvent()

            // The compareAndSet lets only the first connect callback that finds a device facade
            // run the status query; later reconnects skip it until isQueryProperties is reset to
            // false.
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
        binding.playerView.setOnStorageTimeUpdate {
            cardVM.timeUpdate(it)
        }
        binding.playerView.setOnCloudStorageTimeUpdate {
            cloudVM.updateTime(it)
        }
        binding.playerView.setObserveBackFirstFrameRendered {
            LogUtils.d(tag, "第一帧渲染完成")
            binding.playerView.currentSpeed()?.let { speed -> updateSpeedText(speed) }
            updateMuteUI(binding.playerView.isMute())
        }
        binding.playerView.setOnPlayModelActiveChange {
            deviceId?.let(::checkNetworkInfoUI)
            updateMuteUI(binding.playerView.isMute())
            binding.playerView.currentSpeed()?.let { speed -> updateSpeedText(speed) }
        }
        binding.playerView.setOnFpsChange {
            // Frame-rate updates are posted to the main thread before touching the view, and are
            // skipped while the label is hidden.
            runOnUiThread {
                if (binding.tvFps.isVisible) {
                    binding.tvFps.text = "${it}fps"
                }
            }
        }
        binding.playerView.setObserveConnectStatus {
            // Only restarts while a recording is in progress and playMode is not 1.
            if (it.status != Status.SUCCESS && binding.playerView.playMode != 1 && binding.playerView.isScreenRecording()) {// 录屏过程中连接断开时，重新开始录屏
                screenRecordStart()
            }
        }
    }

    private fun initDeviceInfoView() {

        // The deviceId!! calls below rely on this early return.
        if (deviceId == null) return

        binding.portControl.root.isVisible =
            liveNetworkVM.getOperationBarState(deviceId!!)

        observeOnEach(vm.getDeviceAndAttr(deviceId!!)) { result ->
            if (result is LatteResult.Success) {
                deviceEntity = result.data.device
                isWifi = result.data.device.isWifi
                isOwner = result.data.device.isOwner
                binding.btnScreenChange.isGone = result.data.device.isNineSixteenRatio
                updateVideoContentLayoutByFragment(binding.viewPager.currentItem)
                val thumbnailImageView = binding.playerView.thumbnailImageView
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
                // A missing or non-Boolean mic_state leaves the mute buttons untouched, and the
                // value is applied only in playMode 0. Both the portrait and landscape buttons
                // keep the same state in their tag.
                micState?.let { isMute ->
                    if (binding.playerView.playMode == 0) {
                        binding.portControl.btnMute.tag = isMute
                        landBinding.btnMute.tag = isMute

                        if (isMute) {
                            updateMuteUI(binding.playerView.isMute())
                        } else if (!binding.playerView.isMute()) {
                            updateMuteUI(true)
                            binding.playerView.switchAudio(false)
                        }
                    }
                }
                if (result.data.device.online) {// 只需要在线的时候进行判断
                    // The open/closed switch check runs only while controlVM.isFirstCheckStatus is
                    // false.
                    if (!controlVM.isFirstCheckStatus) {
                        isDeviceOpen = result.data.device.isOpen
                        isDeviceOpen?.let { binding.playerView.setDeviceOpen(it) }
                        checkDeviceSwitch { binding.playerView.onResume() }
                    }
                } else {
                    // When the device is offline, playback is paused and the info overlay hidden
                    // before the offline UI is shown.
                    binding.playerView.onPause()
                    binding.floatInfo.isGone = true
                    updateOfflineUI()
                }
            }
        }


        observeOnEach(vm.getDeviceAttr(deviceId!!)) { result ->
            if (result is LatteResult.Success) {
                isSupportPtzReset = result.data.isSupportPTZRest
                isSupportMicAEC = result.data.isSupportMicAEC
                screenConfigure = result.data.convertScreenConfigure()
                LogUtils.i(tag, "设备是否支持双向对讲: $isSupportMicAEC")
                val isSupportZoom = result.data.isSupportZoom
                landBinding.yunPan.isGone = !result.data.isSupportPTZ
                landBinding.yunPan.setZoomVisible(isSupportZoom)
            }
        }
    }
}
