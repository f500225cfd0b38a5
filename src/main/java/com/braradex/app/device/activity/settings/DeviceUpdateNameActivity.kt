/*
 * Lets the user rename a device. It loads the current name into the edit field and keeps the save
 * button in the title bar disabled until the text has at least two characters. Pressing save sends
 * UpdateNameAction only when the text differs from the loaded name. The screen closes on an
 * UpdateNameSuccess event and shows a toast for message events.
 */
package com.braradex.app.device.activity.settings

import android.view.LayoutInflater
import com.airbnb.mvrx.viewModel
import com.blankj.utilcode.util.ToastUtils
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.braradex.app.device.R
import com.braradex.app.device.databinding.ActivityDeviceUpdateNameBinding
import com.braradex.app.device.vm.DeviceInfoActions
import com.braradex.app.device.vm.DeviceInfoEvents
import com.braradex.app.device.vm.DeviceInfoViewModel
import com.braradex.core.common.base.BaseBindingActivity
import com.braradex.core.data.result.LatteResult
import com.braradex.core.ui.ktx.onTextChanged

class DeviceUpdateNameActivity : BaseBindingActivity<ActivityDeviceUpdateNameBinding>() {

    @JvmField
    var deviceId : String = ""
    private var deviceName = ""

    private val vm: DeviceInfoViewModel by viewModel()

    override fun getStatusColor(): Int = android.R.color.white

    override fun getBinding(inflater: LayoutInflater): ActivityDeviceUpdateNameBinding = ActivityDeviceUpdateNameBinding.inflate(inflater)

    override fun initView() {
        super.initView()

        // This runs before getDevice and before any action is handled in this screen.
        vm.initialDeviceFacadeProxy(deviceId)
        // The button stays disabled until the text listener below sees text that is long enough.
        binding.titleBar.rightView.isEnabled = false
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                super.onLeftClick(titleBar)
                finish()
            }

            override fun onRightClick(titleBar: TitleBar?) {
                super.onRightClick(titleBar)
                // deviceName is the last name loaded, so saving an unchanged name sends nothing
                // and shows no feedback.
                if (binding.deviceName.textEx != deviceName) {
                    vm.handle(DeviceInfoActions.UpdateNameAction(deviceId, binding.deviceName.textEx))
                }
            }
        })
        // Only Success results update the field and the comparison baseline; any other result
        // leaves both unchanged.
        vm.getDevice(deviceId).observeOnEach {
            if (it is LatteResult.Success){
                deviceName = it.data.name
                binding.deviceName.textEx = deviceName
            }
        }

        binding.deviceName.onTextChanged { text, _, _, _ ->
            binding.titleBar.rightView.isEnabled = (text?.length ?: 0) > 1
        }

        vm.observeViewEvents {
            // Events other than these two are ignored.
            when(it){
                is DeviceInfoEvents.UpdateNameSuccess -> {
                    ToastUtils.showShort(R.string.modify_success)
                    finish()
                }
                is DeviceInfoEvents.ToastMessageEvent -> {
                    ToastUtils.showShort(it.message)
                }
                else -> {

                }
            }
        }
    }
}
