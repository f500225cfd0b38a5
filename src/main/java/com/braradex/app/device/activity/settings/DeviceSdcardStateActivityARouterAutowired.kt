package com.braradex.app.device.activity.settings

import com.alibaba.android.arouter.facade.template.ISyringe

// Injects the deviceId extra; ARouter finds this class by its name.
class `DeviceSdcardStateActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any) {
        val substitute = target as DeviceSdcardStateActivity
        // A missing extra keeps the current value ("").
        substitute.deviceId = substitute.intent.extras?.getString("deviceId", substitute.deviceId) ?: substitute.deviceId
    }
}
