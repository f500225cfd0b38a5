/*
 * Runs the device-binding progress screen: it reads route arguments, starts one of four binding
 * flows on ConnectViewModel, draws the view model's countdown state and turns its one-shot events
 * into navigation or toasts. State goes from vm.onEach into the progress ring, label and tip.
 * Events from observeViewEvents end the screen by routing to the failure or naming page, or by
 * finishing after a Wi-Fi switch. Leaving through the title bar asks for confirmation first and
 * posts AddBackHomePageEvent, which the scan screen also listens for to close itself.
 */
package com.braradex.app.device.activity.binding

import android.view.LayoutInflater

import androidx.core.view.isInvisible

import com.airbnb.mvrx.viewModel
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.braradex.app.device.R
import com.braradex.app.device.databinding.ActivityConnectBinding
import com.braradex.app.device.event.AddBackHomePageEvent
import com.braradex.app.device.utils.ChooseType
import com.braradex.app.device.vm.ConnectAction
import com.braradex.app.device.vm.ConnectEvents
import com.braradex.app.device.vm.ConnectViewModel
import com.braradex.core.common.base.BaseBindingActivity
import com.braradex.core.common.ktx.postEvent
import com.lxj.xpopup.interfaces.SimpleCallback

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseBindingActivity::class)
class ConnectActivity : Hilt_ConnectActivity<ActivityConnectBinding>() {

    @JvmField
    @Autowired
    var bindingConfiguration: String? = null

    @JvmField
    @Autowired
    var deviceId: String? = null

    @JvmField
    @Autowired
    var type: String? = null

    @JvmField
    @Autowired
    var address: String? = null

    @JvmField
    @Autowired
    var ssid: String? = null

    private val vm: ConnectViewModel by viewModel()

    override fun getBinding(inflater: LayoutInflater) = ActivityConnectBinding.inflate(inflater)

    override fun initView() {
        super.initView()
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                super.onLeftClick(titleBar)
                // In XPopup's asConfirm the first listener is the confirm action and the second is
                // cancel, which does nothing and keeps the flow running. The trailing false keeps
                // the cancel button visible.
                xPopup.setPopupCallback(object : SimpleCallback() {})
                    .asConfirm(
                        getString(R.string.cancel_device_add_network),
                        getString(R.string.cancel_device_add_network_message),
                        getString(R.string.cancel_device_add_network_wait),
                        getString(R.string.confirm),
                        {
                            // The scan screen subscribes to this event and finishes, so both pages
                            // close together.
                            postEvent(AddBackHomePageEvent)
                            finish()
                        },
                        {

                        }, false
                    ).show()
            }
        })
        vm.onEach {
            // The bar's maximum is set to 150 below, so a countDown of 90 fills 90/150 of the ring
            // and shows "90".
            binding.progress.setProgress(it.countDown)
            binding.progressValue.text = it.countDown.toString()
            // isInvisible keeps the tip's layout space when it is hidden, so the layout does not
            // shift.
            binding.connectTip.isInvisible = !it.showTip
        }
        observeViewEvents(vm) {
            // Timeout and bind failure open the same page. hasWifi is false for a null or empty
            // bindingConfiguration and true otherwise.
            if (it is ConnectEvents.TimeOutEvent) {
                ARouter.getInstance().build("/device/binding_failed")
                    .withBoolean("hasWifi", bindingConfiguration.isNullOrEmpty().not())
                    .navigation()
                finish()
            } else if (it is ConnectEvents.BindFailedEvent) {
                ARouter.getInstance().build("/device/binding_failed")
                    .withBoolean("hasWifi", bindingConfiguration.isNullOrEmpty().not())
                    .withString("failCode", it.failCode.toString())
                    .navigation()
                finish()
            } else if (it is ConnectEvents.BindSuccessEvent) {
                // The device id comes from the event, not from the route argument, which may be
                // null in the configuration flows.
                ARouter.getInstance().build("/device/name_configure")
                    .withString("deviceId", it.deviceId)
                    .navigation()
                finish()
            } else if (it is ConnectEvents.ToastMessage) {
                ToastUtils.showLong(it.message)
            } else if (it is ConnectEvents.SwitchWiFiSuccessEvent) {
                ToastUtils.showLong(getString(R.string.switch_wifi_success))
                finish()
            }

        }
        binding.progress.setProgressMax(150f)

    }

    override fun initData() {
        super.initData()
        LogUtils.d(
            "ConnectActivity bindingConfiguration: $bindingConfiguration deviceId: $deviceId type: $type address: $address ssid: $ssid"
        )
        // BtAdd needs address, and SwitchWiFi needs deviceId and ssid; a null one throws here.
        // BtAdd polls once its send succeeded; SwitchWiFi binds nothing new.
        if (bindingConfiguration != null && type == "BtAdd") {
            vm.handle(ConnectAction.QueryBtBindStateAction(bindingConfiguration!!, address!!))
        } else if (bindingConfiguration != null && type == "SwitchWiFi") {
            vm.handle(ConnectAction.QuerySwitchWifiBindStateAction(deviceId!!, ssid!!))
        } else if (bindingConfiguration != null) {
            // Any other type, including null, falls through to the plain query when a
            // configuration string exists.
            vm.handle(ConnectAction.QueryBindStateAction(bindingConfiguration!!))
        } else if (deviceId != null) {
            // With no configuration, a bare deviceId binds directly. A non-null type must exactly
            // match a ChooseType name or valueOf throws; if both arguments are null, nothing is
            // started.
            vm.deviceBindingDirectly(deviceId!!, type?.let { ChooseType.valueOf(it) })
        }

    }
}
