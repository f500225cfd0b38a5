package com.braradex.app.device.activity.play

import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.braradex.app.device.R
import com.braradex.app.device.activity.play.fragment.ICameraPlayView
import com.braradex.app.device.databinding.ActivityCameraPlayerBinding
import com.braradex.app.device.vm.CardPlayBackEvent
import com.braradex.app.device.vm.CloudPlayBackActions
import com.braradex.app.device.vm.DeviceControlEvents
import com.braradex.app.device.vm.LiveNetworkState
import com.braradex.app.web.WebPageDelegate
import com.braradex.core.data.database.model.DeviceEntity
import com.braradex.core.ui.ktx.hideAlphaAnimation
import com.braradex.core.ui.ktx.showAlphaAnimation
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CameraPlayActivity : BaseActCamoPlayActivity<ActivityCameraPlayerBinding>(),
    ICameraPlayView {

    override val tag = this::class.java.simpleName

    var deviceId: String? = null
    var isWifi: Boolean = false
    private var isFullScreen: Boolean = false
    private var deviceEntity: DeviceEntity? = null
    private var marketingDelegate: WebPageDelegate? = null
    private var isDeviceOpen: Boolean? = null
    private fun updateController(show: Boolean) {
        if (isFullScreen) {
            if (show) {
                landBinding.btnBack.showAlphaAnimation()
                landBinding.floatInfo.showAlphaAnimation()
            } else {
                landBinding.btnBack.hideAlphaAnimation()
                landBinding.floatInfo.hideAlphaAnimation()
            }
            // In full screen the portrait overlay is hidden outright rather than animated, so only
            // the landscape controls react to the control bar toggle.
            binding.floatInfo.visibility = View.GONE
        } else {
            // Outside full screen the landscape layer stays gone whatever the bar state is.
            landBinding.root.visibility = View.GONE
            if (show) {
                binding.floatInfo.showAlphaAnimation()
            } else {
                binding.floatInfo.hideAlphaAnimation()
            }
        }
    }

    override fun initData() {
        super.initData()
        // The mutable property is copied to a local so the null check holds for every call below.
        val id = deviceId
        if (id != null) {
            liveNetworkVM.getMuteState(id)
            cloudVM.handle(CloudPlayBackActions.QueryService(id))
            cloudVM.handle(CloudPlayBackActions.QueryCategory(id))
        } else {
            LogUtils.w(tag, "initData deviceId is null")

        }
    }

    override fun onBackPressed() {
        // Back first leaves the landscape layout; only when it is hidden does the marketing page
        // get the press, and only if that page does not consume it does the activity handle it.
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
            updateController(it.showControlBar)
            setSignalIcon(
                networkType = it.signal?.networkType,
                signalLevel = it.signal?.signalLevel,
                isWifi = deviceEntity?.isWifi
            )
        }


        cardVM.observeViewEvents { event ->
            when (event) {
                is CardPlayBackEvent.PlayStorage -> {
                    // The card stream is stopped and restarted before every seek, so each
                    // PlayStorage event plays from event.time on a fresh card session.
                    binding.playerView.stopCard()
                    binding.playerView.startCard()
                    binding.playerView.playStorage(event.time)
                }

                is CardPlayBackEvent.PauseRecord -> {
                    binding.playerView.pauseRecord()
                }

                is CardPlayBackEvent.NoFindRecord4List -> {
                    binding.playerView.pauseRecord()
                    binding.playerView.setError(msgRes = R.string.no_video_please_to_scroll, showRetry = true)
                        .showError()
                }
            }
        }

        //动态网速展示
        liveNetworkVM.onAsync(LiveNetworkState::showConfigure) {
            binding.apply {
                tvFps.visibility = if (it.showFrameRate) View.VISIBLE else View.GONE
                tvNetworkSpeed.visibility = if (it.showSpeed) View.VISIBLE else View.GONE
                // Battery needs both the display setting and a battery-powered device; a null
                // entity counts as not battery-powered.
                batteryProgress.visibility =
                    if (it.showBattery && deviceEntity?.isBattery == true) View.VISIBLE else View.GONE
                playSignal.visibility = if (it.showSign) View.VISIBLE else View.GONE
            }
        }

        liveNetworkVM.onEach {
            // Speed text is written only while its view is shown.
            if (binding.tvNetworkSpeed.visibility == View.VISIBLE) {
                binding.tvNetworkSpeed.text = it.netSpeed
            }
            //更新电量信息
            if (binding.batteryProgress.visibility == View.VISIBLE) {
                // With no device entity the battery view falls back to level 50 and not charging.
                val bTemp = deviceEntity?.qoe ?: 50
                val mTemp = deviceEntity?.charging ?: false
                binding.batteryProgress.apply {
                    setBatteryLevel(bTemp)
                    setCharging(mTemp)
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
                // Null entries in the list stay as null plan services, so positions match the
                // server list.
                val repeat = it.serverList.list.map { v ->
                    v?.planService
                }
                marketingDelegate?.onAccessoryEvent(repeat)
            }

        }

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

        liveNetworkVM.onAsync(LiveNetworkState::liveStatus) {
            binding.playerView.setLastLiveAudioMute(it.isMute)
            binding.playerView.switchAudio(it.isMute)
            updateMuteUI(it.isMute)
        }
    }

}
