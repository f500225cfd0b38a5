package com.braradex.app.device.activity.play

import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.braradex.app.device.R
import com.braradex.app.device.activity.play.fragment.ICameraPlayView
import com.braradex.app.device.databinding.ActivityCameraPlayerBinding
import com.braradex.app.device.vm.LiveNetworkActions
import com.braradex.core.common.utils.LiveNetworkShowConfigure
import com.braradex.core.data.database.model.DeviceEntity
import com.braradex.core.data.result.isSuccess
import com.braradex.core.network.method.SpeedLimitManager
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CameraPlayActivity :
    BaseActivity<ActivityCameraPlayerBinding>(),
    ICameraPlayView {

    @Autowired
    @JvmField
    var deviceId: String? = null

    @Autowired
    @JvmField
    var isWifi: Boolean = false

    internal fun queryDeviceStatus() {
        vm.deviceFacadeDelegate?.let {
            // The media captor is configured before the zoom is queried with the returned index.
            // Nothing runs when there is no facade delegate.
            controlVM.queryDeviceStatus(it) { index ->
                mediaCaptorConfigure()
                queryZoom(index)
            }
        }
    }

    internal fun checkDeviceSwitch(action: (() -> Unit)? = null) {
        // Nothing happens, and the action is not run, while the switch state is still unknown
        // (null) or the player is not in mode 0.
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

    private fun openDevice() {
        vm.deviceFacadeDelegate?.let {
            it.updateDeviceSwitch(true)?.onStart {
                binding.playerView.showLoading()
            }?.observeOnEach {
                if (it.isSuccess()) {
                    // The player resumes only when the switch update succeeds.
                    binding.playerView.onResume()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        isOnPause = false
        // The online check, and the loading state it shows, repeats on every resume; with no
        // deviceId nothing is queried.
        deviceId?.let {
            checkOnLineState(it)
        }
    }

    override fun onPause() {
        super.onPause()
        saveThumbnail()
        isOnPause = true
        binding.playerView.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownJob?.cancel()
        // Speed limit state is held by a shared manager, so it is reset when this screen goes
        // away.
        SpeedLimitManager.reset()
        binding.playerView.onDestroy()
    }

    /**
     * 检查在线状态
     */
    private fun checkOnLineState(deviceId: String) {
        binding.playerView.showLoading()
        // The service flow is observed before collecting the online state, because collect
        // suspends this coroutine for as long as that flow runs.
        lifecycleScope.launch {
            vm.deviceFacadeDelegate?.let {
                it.queryServiceFlow()?.observeOnEach { result ->
                    if (result.isSuccess()) {
                        checkDeviceSwitch()
                    }
                }
            }
            vm.queryOnLineState(deviceId).collect { isOnline ->
                if (isOnline) {
                    queryDeviceStatus()
                    checkNetworkInfoUI(deviceId)
                } else {
                    updateOfflineUI()
                }
            }
        }
    }

    // ================== UI ====================================

    private var deviceEntity: DeviceEntity? = null

    internal var isOnPause: Boolean = false
    private var isDeviceOpen: Boolean? = null

    internal val tag: String = javaClass.simpleName

    private var countDownJob: Job? = null

    internal fun updateOfflineUI() {
        binding.playerView.setError(
            R.mipmap.ic_live_offline,
            R.string.device_offline_tip,
            R.string.device_offline_change_network,
            !isWifi,
        ) {
            // Tapping does nothing when deviceId is null.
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
        // Signal updates apply only in play mode 0; in any other mode the icon is left as it is,
        // not hidden.
        if (binding.playerView.playMode != 0) {
            return
        }
        // A higher level picks a lower-numbered icon: 45 gives the _3 icon and 95 gives the _1
        // icon. Levels outside 0..100 fall back to _3.
        if (signalLevel != null && networkType != null) {
            binding.playSignal.visibility = View.VISIBLE
            // Network types 0 and 1 use the wifi icons; every other type uses the 4G icons.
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
            // When the type or level is missing, the isWifi hint chooses the icon family, and a
            // null hint counts as not wifi.
            if (isWifi == true) {
                binding.playSignal.setImageResource(R.drawable.ic_global_signal_wifi_3)
            } else {
                binding.playSignal.setImageResource(R.drawable.ic_global_signal_4g_3)
            }
        }
    }

    internal fun checkNetworkInfoUI(deviceId: String) {
        if (binding.playerView.playMode == 0) {
            // The stored configuration is queried before the current one is pushed for the same
            // device.
            liveNetworkVM.handle(LiveNetworkActions.QueryConfigureAction(deviceId))
            liveNetworkVM.handle(
                LiveNetworkActions.UpdateConfigureAction(
                    deviceId,
                    getCurLiveNetworkShowConfigure(),
                ),
            )
        } else {
            // Outside mode 0 the speed, fps and battery views are hidden.
            hideNetworkInfo()
        }
    }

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
        // Portrait and landscape mute buttons are kept in the same state.
        binding.portControl.btnMute.isSelected = isMute
        landBinding.btnMute.isSelected = isMute
    }
}
