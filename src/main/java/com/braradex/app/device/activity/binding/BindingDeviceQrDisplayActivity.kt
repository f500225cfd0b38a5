/*
 * Builds the Wi-Fi binding configuration from the ssid and password extras, renders it as a QR
 * code and keeps the string for the next step. Next stays disabled until both steps succeed. It
 * then hands the configuration to the connect route and closes this screen. An error shows a toast
 * and leaves Next disabled, and AddBackHomePageEvent closes the screen.
 */
package com.braradex.app.device.activity.binding

import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.braradex.app.device.databinding.ActivityBindingDeviceQrcodeDisplayBinding
import com.braradex.app.device.event.AddBackHomePageEvent
import com.braradex.core.common.base.BaseBindingActivity
import com.braradex.core.common.dispatcher.Dispatcher
import com.braradex.core.common.dispatcher.LatteDispatchers
import com.braradex.core.common.ktx.bindEventBus
import com.braradex.core.common.ktx.showFailedToast
import com.braradex.core.common.utils.tgRequest
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.braradex.core.ui.ktx.onLeftClick
import com.brirolin.feature.binding.prepare.DeviceBindingConfiguration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe

/**
 * Shows the Wi-Fi binding configuration as a QR code for the camera to read; once the camera
 * chimes, Next waits for the bind on the connect screen.
 */
@AndroidEntryPoint(BaseBindingActivity::class)
class BindingDeviceQrDisplayActivity : Hilt_BindingDeviceQrDisplayActivity<ActivityBindingDeviceQrcodeDisplayBinding>() {

    @Autowired @JvmField var ssid: String = ""

    @Autowired @JvmField var password: String = ""

    @Inject @Dispatcher(LatteDispatchers.IO) lateinit var IO: CoroutineDispatcher

    /**
     * Set only after the QR bitmap is shown, and null until then.
     */
    private var configuration: String? = null

    init {
        bindEventBus(this)
    }

    override fun getBinding(inflater: LayoutInflater) = ActivityBindingDeviceQrcodeDisplayBinding.inflate(inflater)

    override fun initView() {
        super.initView()
        binding.titleBar.onLeftClick().observeOnEach { finish() }
        // Disabled until the configuration exists, so this screen never passes a null
        // bindingConfiguration to the connect route.
        binding.layoutNext.btnNext.isEnabled = false
        binding.layoutNext.btnNext.debouncedClicks {
            ARouter.getInstance().build("/device/binding_connect")
                .withString("bindingConfiguration", configuration)
                .navigation()
            finish()
        }
    }

    override fun initData() {
        super.initData()
        lifecycleScope.launch {
            // tgRequest suspends until the create callback resumes c with the converted result.
            val result: LatteResult<String> = tgRequest { c ->
                DeviceBindingConfiguration.create(ssid, password) { c.resume(it.asResult()) }
            }
            if (result is LatteResult.Success) {
                // The square's side is two thirds of the screen width: a screen 1080 px wide gives
                // 720 px.
                val size = resources.displayMetrics.widthPixels * 2 / 3
                // Encoding runs on the IO dispatcher, and setImageBitmap runs back in
                // lifecycleScope once it returns.
                binding.qrCode.setImageBitmap(withContext(IO) { QRCodeEncoder.syncEncodeQRCode(result.data, size) })
                configuration = result.data
                binding.layoutNext.btnNext.isEnabled = true
            } else if (result is LatteResult.Error) {
                showFailedToast(result.message)
            }
        }
    }

    @Subscribe
    fun onEvent(event: AddBackHomePageEvent) {
        finish()
    }
}
