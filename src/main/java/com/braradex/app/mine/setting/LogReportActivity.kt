/*
 * Shows the log report screen with a back button and two entries. The app logs entry passes this
 * activity and the tapped item view to DebuggingAssistant.attach. The device logs entry navigates
 * through ARouter to the /setting/reporting_device_logs route without extras.
 */
package com.braradex.app.mine.setting

import android.view.LayoutInflater
import com.alibaba.android.arouter.launcher.ARouter
import com.braradex.app.device.databinding.ActivityLogReportBinding
import com.braradex.core.common.base.BaseBindingActivity
import com.braradex.core.ui.ktx.onLeftClick
import com.brirolin.core.trouble.shooting.entry.DebuggingAssistant

class LogReportActivity : BaseBindingActivity<ActivityLogReportBinding>() {

    override fun getBinding(inflater: LayoutInflater): ActivityLogReportBinding =
        ActivityLogReportBinding.inflate(inflater)

    override fun initView() {
        super.initView()

        binding.titleBar.onLeftClick().observeOnEach {
            finish()
        }
        binding.itemAppLogs.debouncedClicks {
            DebuggingAssistant.attach(this@LogReportActivity, binding.itemAppLogs, true)
        }
        binding.itemDeviceLogs.debouncedClicks {
            ARouter.getInstance().build("/setting/reporting_device_logs").navigation()
        }
    }
}
