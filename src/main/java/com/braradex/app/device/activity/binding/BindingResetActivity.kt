/*
 * Shows reset instructions. Next opens the add guide route and closes this screen, back just
 * closes it, and an AddBackHomePageEvent closes it as well.
 */
package com.braradex.app.device.activity.binding

import android.view.LayoutInflater
import com.alibaba.android.arouter.launcher.ARouter
import com.braradex.app.device.databinding.ActivityResetDeviceBinding
import com.braradex.app.device.event.AddBackHomePageEvent
import com.braradex.core.common.base.BaseBindingActivity
import com.braradex.core.common.ktx.bindEventBus
import com.braradex.core.ui.ktx.onLeftClick
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.Subscribe

/** After a failed Wi-Fi bind: how to reset the camera, then the add guide again. */
@AndroidEntryPoint(BaseBindingActivity::class)
class BindingResetActivity : Hilt_BindingResetActivity<ActivityResetDeviceBinding>() {

    init {
        // Registers with the event bus so that onEvent below can receive AddBackHomePageEvent.
        bindEventBus(this)
    }

    override fun getBinding(inflater: LayoutInflater) = ActivityResetDeviceBinding.inflate(inflater)

    override fun initView() {
        super.initView()
        binding.titleBar.onLeftClick().observeOnEach { finish() }
        binding.layoutNext.btnNext.debouncedClicks {
            ARouter.getInstance().build("/device/add_guide").navigation()
            // The screen finishes after navigating, so back from the guide does not return here.
            finish()
        }
    }

    @Subscribe
    fun onEvent(event: AddBackHomePageEvent) {
        finish()
    }
}
