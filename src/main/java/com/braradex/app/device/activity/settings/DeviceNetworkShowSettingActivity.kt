/*
 * Lets the user choose which live stream overlay fields are shown for one device: battery,
 * recording state, speed, signal level and frame rate. The view model's showConfigure value drives
 * both the five switches and the visibility of their preview views. Each switch change sends an
 * UpdateConfigureAction that carries the whole configuration, read back from all switches.
 * onResume asks the view model to query the stored configuration again.
 */
package com.braradex.app.device.activity.settings

import android.view.LayoutInflater
import androidx.core.view.isVisible
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.airbnb.mvrx.viewModel
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.braradex.app.device.R
import com.braradex.app.device.databinding.ActivityDeviceNetworkDataShowBinding
import com.braradex.app.device.vm.LiveNetworkActions
import com.braradex.app.device.vm.LiveNetworkState
import com.braradex.app.device.vm.LiveNetworkViewModel
import com.braradex.core.common.base.BaseBindingActivity
import com.braradex.core.common.utils.LiveNetworkShowConfigure

class DeviceNetworkShowSettingActivity : BaseBindingActivity<ActivityDeviceNetworkDataShowBinding>() {

    @JvmField
    @Autowired
    var deviceId: String = ""

    private val vm: LiveNetworkViewModel by viewModel()

    override fun getBinding(inflater: LayoutInflater): ActivityDeviceNetworkDataShowBinding {
        return ActivityDeviceNetworkDataShowBinding.inflate(inflater)
    }

    override fun initView() {
        super.initView()

        // setCheckedNoEvent is used here instead of isChecked because every listener set in
        // initClicks sends an update when its switch changes.
        onAsync(vm, LiveNetworkState::showConfigure){
            binding.apply {
                swBatteryPower.setCheckedNoEvent(it.showBattery)
                // Each switch pairs with one preview view: battery with iconBattery, recording
                // state with tv1, speed with tv2, signal with tv3, and frame rate with tv4.
                iconBattery.isVisible = it.showBattery
                swRecordingState.setCheckedNoEvent(it.showRecordState)
                tv1.isVisible = it.showRecordState
                swRecordSpeed.setCheckedNoEvent(it.showSpeed)
                tv2.isVisible = it.showSpeed
                swPlayerSignalLevel.setCheckedNoEvent(it.showSign)
                tv3.isVisible = it.showSign
                swFrameRate.setCheckedNoEvent(it.showFrameRate)
                tv4.isVisible = it.showFrameRate
            }
        }


        // Sample values shown in the overlay preview
        binding.tv2.text = "65Kbps"
        binding.tv4.text = "${getString(R.string.setting_frame_rate)}:12"
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                super.onLeftClick(titleBar)
                finish()
            }
        })

    }

    /**
     * Every listener sends the full configuration, so the other four fields keep what their
     * switches currently show. For example, with only battery on, turning frame rate on sends
     * showBattery and showFrameRate as true and the other three as false.
     */
    override fun initClicks() {
        binding.swBatteryPower.setOnCheckedChangeListener { buttonView, isChecked ->
            vm.handle(
                LiveNetworkActions.UpdateConfigureAction(
                    deviceId,
                    curLiveNetworkShowConfigure.copy(showBattery = isChecked)
                )
            )
        }
        binding.swRecordingState.setOnCheckedChangeListener { buttonView, isChecked ->
            vm.handle(
                LiveNetworkActions.UpdateConfigureAction(
                    deviceId,
                    curLiveNetworkShowConfigure.copy(showRecordState = isChecked)
                )
            )
        }
        binding.swRecordSpeed.setOnCheckedChangeListener { buttonView, isChecked ->
            vm.handle(
                LiveNetworkActions.UpdateConfigureAction(
                    deviceId,
                    curLiveNetworkShowConfigure.copy(showSpeed = isChecked)
                )
            )
        }
        binding.swPlayerSignalLevel.setOnCheckedChangeListener { buttonView, isChecked ->
            vm.handle(
                LiveNetworkActions.UpdateConfigureAction(
                    deviceId,
                    curLiveNetworkShowConfigure.copy(showSign = isChecked)
                )
            )
        }
        binding.swFrameRate.setOnCheckedChangeListener { buttonView, isChecked ->
            vm.handle(
                LiveNetworkActions.UpdateConfigureAction(
                    deviceId,
                    curLiveNetworkShowConfigure.copy(showFrameRate = isChecked)
                )
            )
        }
    }

    /**
     * This is rebuilt from the switches on every read, so it reflects the screen rather than the
     * last state received from the view model.
     */
    private val curLiveNetworkShowConfigure: LiveNetworkShowConfigure
        get() {
            return binding.run {
                LiveNetworkShowConfigure(
                    showBattery = swBatteryPower.isChecked,
                    showFrameRate = swFrameRate.isChecked,
                    showRecordState = swRecordingState.isChecked,
                    showSign = swPlayerSignalLevel.isChecked,
                    showSpeed = swRecordSpeed.isChecked,
                )
            }
        }

    /**
     * The query runs each time the screen returns to the foreground, not just once. With an empty
     * deviceId no query is sent, and the switches keep whatever state they already have.
     */
    override fun onResume() {
        super.onResume()
        if (deviceId.isNotEmpty()) {
            vm.handle(LiveNetworkActions.QueryConfigureAction(deviceId))
        }
    }
}
