/*
 * Shows the guide shown before Wi-Fi configuration. The next button stays disabled until the sound
 * check box is ticked, and the tip button opens CustomGuidePopup. Next forwards the received
 * "type" to the Wi-Fi configure route and closes this screen; AddBackHomePageEvent also closes it.
 */
package com.braradex.app.device.activity.binding

import android.view.LayoutInflater
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.braradex.app.device.databinding.ActivityAddGuideBinding
import com.braradex.app.device.event.AddBackHomePageEvent
import com.braradex.app.device.popup.CustomGuidePopup
import com.braradex.core.common.base.BaseBindingActivity
import com.braradex.core.common.ktx.bindEventBus
import org.greenrobot.eventbus.Subscribe

class AddGuideActivity : BaseBindingActivity<ActivityAddGuideBinding>() {

    /**
     * Forwarded unchanged, for example "AP" from the chooser; it is empty when the launch carries
     * no type extra.
     */
    @JvmField @Autowired(name = "type") var type: String = ""

    init {
        bindEventBus(this)
    }

    override fun getBinding(inflater: LayoutInflater): ActivityAddGuideBinding {
        return ActivityAddGuideBinding.inflate(inflater)
    }

    override fun initView() {
        super.initView()
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                super.onLeftClick(titleBar)
                finish()
            }
        })
        binding.btnNext.debouncedClicks {
            toConfigure()
        }
        binding.btnTip.debouncedClicks {
            xPopup
                .asCustom(CustomGuidePopup(this@AddGuideActivity))
                .show()
        }

        // The button follows only later changes to the box, so the line below sets the starting
        // state to disabled regardless of the box.
        binding.soundCheck.setOnCheckedChangeListener { _, isChecked ->
            binding.btnNext.isEnabled = isChecked;
        }
        binding.btnNext.isEnabled = false;
    }

    @Subscribe
    fun onEvent(event: AddBackHomePageEvent) {
        finish()
    }

    private fun toConfigure() {
        ARouter.getInstance().build("/device/wifi_configure")
                .withString("type", type)
                .navigation()
        // Finishing after navigation removes the guide from the back stack, so going back from the
        // configure screen skips it.
        finish()
    }
}
