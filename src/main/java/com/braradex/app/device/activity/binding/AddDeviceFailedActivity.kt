/*
 * Shows the screen reached when adding a device fails, using the "failCode" and "hasWifi" intent
 * extras to pick the message and the retry behaviour. A known code is mapped to its own message;
 * an unknown code is shown as text next to a generic retry tip; with no code, only the generic tip
 * appears. "Back to home" posts AddBackHomePageEvent, which every shown binding screen subscribes
 * to, so the flow screens close together. "Add again" opens the reset route in Wi-Fi mode; in the
 * other mode it only closes this screen.
 */
package com.braradex.app.device.activity.binding

import android.view.LayoutInflater
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.braradex.app.device.R
import com.braradex.app.device.databinding.ActivityAddFailedBinding
import com.braradex.app.device.event.AddBackHomePageEvent
import com.braradex.core.common.base.BaseBindingActivity
import com.braradex.core.common.ktx.bindEventBus
import com.braradex.core.common.ktx.postEvent
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.Subscribe

@AndroidEntryPoint(BaseBindingActivity::class)
class AddDeviceFailedActivity : Hilt_AddDeviceFailedActivity<ActivityAddFailedBinding>() {

    /**
     * Filled from the "failCode" extra; null means no code was passed, which selects the
     * generic-tip branch further down.
     */
    @Autowired(name = "failCode")
    @JvmField var failCode: String? = null

    // 何种接入方式发送失败
    @Autowired(name = "hasWifi")
    @JvmField var hasWifi: Boolean = true

    init {
        // Registers this activity with the event bus so that onEvent below receives
        // AddBackHomePageEvent.
        bindEventBus(this)
    }

    override fun getBinding(inflater: LayoutInflater): ActivityAddFailedBinding {
        return ActivityAddFailedBinding.inflate(inflater)
    }

    // Back navigation is disabled on this screen
    override fun onBackPressed() {
    }

    override fun initView() {
        super.initView()
        LogUtils.d("AddDeviceFailedActivity failCode: $failCode")
        failCode?.let {
            binding.addFailedInterfaceTip.visibility = View.VISIBLE
            // The when yields the interface tip text: for example "5" shows the password-error
            // string and leaves the generic tip hidden, while "99" shows "99" and also reveals the
            // generic retry tip.
            binding.addFailedInterfaceTip.text = when(it){
                "400" ->  this.getString(R.string.add_exception_tips) //接口异常
                "-2" ->  this.getString(R.string.failed_query_device_connect)
                "-1" -> this.getString(R.string.failed_query_device_info)
                "3" ->  this.getString(R.string.connection_disconnected)
                "5" ->  this.getString(R.string.device_connection_password_error)
                "6" ->  this.getString(R.string.connection_timeout)
                "8" ->  this.getString(R.string.connection_failed_multiple) // 多次连接失败
                "13" ->  this.getString(R.string.device_closed_connection)
                "14" ->  this.getString(R.string.device_connection_number)
                "51933" ->  this.getString(R.string.device_no_activated_offline)
                "50932" ->  this.getString(R.string.illegal_incorrect_device_id)
                "51934" ->  this.getString(R.string.other_user_added)
                else -> {
                    // Unknown codes are shown as-is, together with the generic retry tip
                    binding.textAddFailedTip.visibility = View.VISIBLE
                    binding.textAddFailedTip.text =
                        getString(if (hasWifi) R.string.please_add_device_faild_tip else R.string.please_add_4g_device_faild_tip)
                    it
                }
            }
        } ?: let {
            // Reached only when failCode is null, because the let above returns Unit for any
            // non-null code; the interface tip keeps its layout visibility here.
            binding.textAddFailedTip.visibility = View.VISIBLE
            binding.textAddFailedTip.text =
                getString(if (hasWifi) R.string.please_add_device_faild_tip else R.string.please_add_4g_device_faild_tip)
        }
        // The event is posted before finish so the other subscribed flow screens close too; this
        // activity also receives it and calls finish again.
        binding.deviceApAddBackToHome.debouncedClicks {
            postEvent(AddBackHomePageEvent)
            finish()
        }
        binding.includeLayout.btnNext.apply {
            text = this@AddDeviceFailedActivity.getString(R.string.add_again)
        }.debouncedClicks {
            // hasWifi defaults to true, so a launch without the extra takes the reset route.
            if (hasWifi) {
                ARouter.getInstance().build("/device/binding_reset").navigation()
            } else {
                finish()
            }
        }
    }

    /**
     * Closes this screen whenever any screen posts AddBackHomePageEvent.
     */
    @Suppress("UNUSED")
    @Subscribe
    fun onEvent(event: AddBackHomePageEvent) {
        finish()
    }
}
