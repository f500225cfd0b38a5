/*
 * Lets the user switch smart tracking and human-body detection on or off for the device named by
 * deviceId. Current values come from vm.getDeviceAndAttr and are put on the switches. Toggles are
 * sent through the view model's DeviceFacadeDelegate, with a loading indicator shown while the
 * returned flow runs. The delegate is built from deviceId inside initView, so deviceId has to be
 * filled in before then. Each onResume reconnects, and error events from viewEvents can flip the
 * tracking switch back.
 */
package com.braradex.app.device.activity.settings

import android.view.LayoutInflater
import androidx.core.view.isVisible
import com.airbnb.mvrx.viewModel
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.braradex.app.device.R
import com.braradex.app.device.databinding.ActivitySmartTrackingBinding
import com.braradex.app.device.manager.DeviceFacadeDelegate
import com.braradex.app.device.vm.DeviceSettingsEvents
import com.braradex.app.device.vm.DeviceSettingsViewModel
import com.braradex.core.common.base.BaseBindingActivity
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.result.isSuccess
import com.braradex.core.ui.ktx.onLeftClick
import com.brirolin.core.device.facade.Status
import coil.load
import kotlinx.coroutines.flow.onStart

class SmartTrackingActivity : BaseBindingActivity<ActivitySmartTrackingBinding>() {
    private val TAG = "SmartTrackingActivity"

    @JvmField
    var deviceId: String = ""

    private val vm: DeviceSettingsViewModel by viewModel()

    override fun getBinding(inflater: LayoutInflater): ActivitySmartTrackingBinding {
        return ActivitySmartTrackingBinding.inflate(inflater)
    }

    override fun initView() {
        super.initView()
        binding.titleBar.onLeftClick()
            .observeOnEach {
                finish()
            }
        binding.icon.load(R.mipmap.icon_smart_tracking) {
        }
        // The delegate lives on the view model so onResume and both update methods can reach it;
        // they call it with ?., so nothing is sent before it exists. The status callback logs only
        // on SUCCESS and returns true in every case.
        vm.deviceFacadeDelegate = DeviceFacadeDelegate(deviceId, vm.daoWrapper).apply {
            observeConnectStatus = {
                if (it.status == Status.SUCCESS) {
                    LogUtils.d(TAG, "observeConnectStatus status: ${it.status}")
                }
                true
            }
        }
    }

    override fun initClicks() {
        super.initClicks()

        binding.smartTrackingSwitch.setOnCheckedChangeListener { _, isChecked ->
            updateAutoTracking(isChecked)
        }
        binding.smartHumanSwitch.setOnCheckedChangeListener { _, isChecked ->
            updateHumanState(isChecked)
        }
    }

    override fun initObserve() {
        super.initObserve()
        vm.getDeviceAndAttr(deviceId).observeOnEach {
            if (it is LatteResult.Success) {
                // A missing map, a missing key or a non-Boolean value all give false; for example
                // "auto_tracking" stored as the string "true" leaves the switch off.
                val codeValue = it.data.attrValue?.data
                val attr = it.data.attr
                val autoTracking = codeValue?.get("auto_tracking") as? Boolean ?: false
                // The no-event setter is used here and in every revert, since a normal check
                // change would reach the listeners set in initClicks.
                binding.smartTrackingSwitch.setCheckedImmediatelyNoEvent(autoTracking)

                val humanState = codeValue?.get("body_det_flag") as? Boolean ?: false
                binding.smartHumanSwitch.setCheckedImmediatelyNoEvent(humanState)

                // A null attr or no human-body support hides the row even while tracking is on.
                binding.smartHumanItem.isVisible = autoTracking && attr?.isSupportHumanBody() == true
                LogUtils.d(TAG, "getDeviceAndAttr autoTracking: $autoTracking humanState:$humanState")
            }
        }
        vm.viewEvents.stream().observeOnEach {
            if (it is DeviceSettingsEvents.ToastMessageEvent) {
                ToastUtils.showShort(it.message)
                if (it.code == DeviceSettingsEvents.ToastMessageEvent.ERR_AUTO_TRACKING) {
                    // Flips the switch from whatever state it is in now, undoing the toggle that
                    // led to this error code.
                    binding.smartTrackingSwitch.setCheckedImmediatelyNoEvent(!binding.smartTrackingSwitch.isChecked)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the connection is retried each time the screen returns to the
        // foreground.
        vm.deviceFacadeDelegate?.connect()
    }


    /**
     * 智能追踪开关控制
     */
    private fun updateAutoTracking(checked: Boolean) {
        // onStart shows loading before the first result and every result hides it. On an Error
        // only a toast is shown here, and the switch keeps the toggled state.
        vm.deviceFacadeDelegate?.updateAutoTracking(checked)
            ?.onStart {
                showLoading()
            }?.observeOnEach {
                LogUtils.d(TAG, "updateAutoTracking it: $it")
                hideLoading()
                if (it is LatteResult.Error) {
                    ToastUtils.showShort(R.string.control_failed)
                }
            }
    }


    private fun updateHumanState(checked: Boolean) {
        vm.deviceFacadeDelegate?.updateHumanBodyStatus(checked)
            ?.onStart {
                showLoading()
            }?.observeOnEach {
                hideLoading()
                // Any result that is not a success puts the switch back to the opposite of the
                // requested value.
                if (!it.isSuccess()) {
                    binding.smartHumanSwitch.setCheckedImmediatelyNoEvent(!checked)
                }
            }
    }
}
