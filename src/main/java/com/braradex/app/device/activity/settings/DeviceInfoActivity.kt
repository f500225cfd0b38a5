/*
 * Shows a device's info screen from its stored record. The id is shown at once from the injected
 * extra. The name, model and battery rows fill in when the view model's query succeeds. Tapping
 * the name opens the rename screen, and the copy button puts the id on the clipboard.
 */
package com.braradex.app.device.activity.settings

import android.view.LayoutInflater
import androidx.core.view.isVisible
import com.airbnb.mvrx.viewModel
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.braradex.app.device.R
import com.braradex.app.device.databinding.ActivityDeviceInfoBinding
import com.braradex.app.device.vm.DeviceInfoViewModel
import com.braradex.core.common.base.BaseBindingActivity
import com.braradex.core.data.result.LatteResult
import com.braradex.core.ui.ktx.onLeftClick

/** A device's name (tap to rename), id (copy), model and battery, from its stored record. */
class DeviceInfoActivity : BaseBindingActivity<ActivityDeviceInfoBinding>() {
    @JvmField
    var deviceId = ""

    private val vm: DeviceInfoViewModel by viewModel()

    override fun getBinding(inflater: LayoutInflater) = ActivityDeviceInfoBinding.inflate(inflater)

    override fun getStatusColor(): Int = android.R.color.white

    override fun initView() {
        binding.titleBar.onLeftClick().observeOnEach { finish() }
        // Shown straight from the extra, so the id appears even if the record query fails.
        binding.tvDeviceId.text = deviceId
        vm.getDevice(deviceId).observeOnEach {
            // Any result other than Success is ignored, and the rows keep their layout defaults.
            if (it !is LatteResult.Success) return@observeOnEach
            val device = it.data
            binding.deviceName.setRightText(device.name)
            // An empty or null product name falls back to the category name.
            binding.itemCameraMode.setRightText(device.productName.takeUnless { n -> n.isNullOrEmpty() } ?: device.categoryName)
            // Shown only for battery devices with qoe 0 or above; a null qoe counts as -1 and
            // hides the row.
            binding.itemBatteryPower.isVisible = device.isBattery() && (device.qoe ?: -1) >= 0
            binding.itemBatteryPower.setRightText("${device.qoe}%")
        }
    }

    override fun initClicks() {
        binding.deviceName.debouncedClicks {
            // The rename screen receives the same device id.
            ARouter.getInstance().build("/device/update_name").withString("deviceId", deviceId).navigation()
        }
        binding.btnCopy.debouncedClicks {
            ClipboardUtils.copyText(deviceId)
            ToastUtils.showShort(R.string.device_info_copy)
        }
    }
}
