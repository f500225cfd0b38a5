/*
 * Settings hub for one device: each of three rows opens another settings screen through ARouter
 * and passes this screen's deviceId along, and the title bar's left button closes the screen.
 */
package com.braradex.app.device.activity.settings

import android.view.LayoutInflater
import com.alibaba.android.arouter.launcher.ARouter
import com.braradex.app.device.databinding.ActivityDeviceMoreSettingBinding
import com.braradex.core.common.base.BaseBindingActivity
import com.braradex.core.ui.ktx.onLeftClick

/** `/device_setting/more`: rows to the record setting, the live overlay and the SD card. */
class DeviceMoreSettingActivity : BaseBindingActivity<ActivityDeviceMoreSettingBinding>() {
    /**
     * Stays "" when no deviceId extra arrives, and open then forwards that empty id unchanged.
     */
    @JvmField
    var deviceId = ""

    override fun getBinding(inflater: LayoutInflater) = ActivityDeviceMoreSettingBinding.inflate(inflater)

    override fun initClicks() {
        binding.titleBar.onLeftClick().observeOnEach { finish() }
        binding.itemVideo.debouncedClicks { open("/device_setting/record") }
        binding.itemFloating.debouncedClicks { open("/device_setting/network_show") }
        binding.itemSdcardRecord.debouncedClicks { open("/device_setting/sd_storage") }
    }

    /**
     * The id travels under the key "deviceId", the key the Record, NetworkShow and SdcardState
     * screens' injectors read it back from.
     */
    private fun open(path: String) = ARouter.getInstance().build(path).withString("deviceId", deviceId).navigation()
}
