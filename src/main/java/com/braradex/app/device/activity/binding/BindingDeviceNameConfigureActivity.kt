/*
 * Lets the user name the newly bound device. Text changes enable Next, and Next sends deviceId and
 * the trimmed name to NameConfigureViewModel, whose state drives the button and the loading
 * indicator. On success, and also on back, the screen posts AddBackHomePageEvent so the subscribed
 * binding screens finish, then finishes itself.
 */
package com.braradex.app.device.activity.binding

import android.view.LayoutInflater
import com.airbnb.mvrx.viewModel
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.blankj.utilcode.util.ToastUtils
import com.braradex.app.device.R
import com.braradex.app.device.databinding.ActivityBindingDeviceNameConfigureBinding
import com.braradex.app.device.event.AddBackHomePageEvent
import com.braradex.app.device.vm.NameConfigureAction
import com.braradex.app.device.vm.NameConfigureEvent
import com.braradex.app.device.vm.NameConfigureViewModel
import com.braradex.core.common.base.BaseBindingActivity
import com.braradex.core.common.ktx.postEvent
import com.braradex.core.common.ktx.showFailedToast
import com.braradex.core.ui.ktx.onLeftClick
import com.braradex.core.ui.ktx.onTextChanged

/** Names the device just bound, then the add flow goes back to the device list. */
class BindingDeviceNameConfigureActivity : BaseBindingActivity<ActivityBindingDeviceNameConfigureBinding>() {

    @Autowired @JvmField var deviceId: String = ""

    private val vm: NameConfigureViewModel by viewModel()

    override fun getBinding(inflater: LayoutInflater) = ActivityBindingDeviceNameConfigureBinding.inflate(inflater)

    override fun initView() {
        super.initView()
        // deviceId comes from the extra and is empty when none was passed.
        binding.tvDeviceId.text = getString(R.string.camera_id) + ": " + deviceId
        binding.layoutNext.btnNext.setText(R.string.confirm)
        binding.nickEdit.onTextChanged { s, _, _, _ ->
            vm.handle(NameConfigureAction.UpdateBtnEnable(!s.isNullOrBlank()))
        }
        binding.layoutNext.btnNext.debouncedClicks {
            // Surrounding whitespace is dropped before sending, so "  Porch " is sent as "Porch".
            vm.handle(NameConfigureAction.SetNameAction(deviceId, binding.nickEdit.textEx.trim()))
        }
        // The device is bound already: leaving keeps its default name.
        binding.titleBar.onLeftClick().observeOnEach { backHome() }
    }

    override fun initObserve() {
        super.initObserve()
        vm.onEach {
            // Disabled while a request runs, which also keeps a second tap from sending the name
            // twice.
            binding.layoutNext.btnNext.isEnabled = it.btnEnable && !it.loading
            toggleLoading(it.loading)
        }
        observeViewEvents(vm) {
            when (it) {
                NameConfigureEvent.SetSuccessEvent -> {
                    ToastUtils.showShort(R.string.add_success)
                    backHome()
                }
                is NameConfigureEvent.ToastMessageEvent -> showFailedToast(it.message)
            }
        }
    }

    private fun backHome() {
        postEvent(AddBackHomePageEvent)
        finish()
    }
}
