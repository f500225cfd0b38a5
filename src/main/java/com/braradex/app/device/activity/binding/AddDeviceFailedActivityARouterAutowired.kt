/*
 * Copies the "hasWifi" and "failCode" intent extras into AddDeviceFailedActivity's fields, keeping
 * each field's current value when its extra is absent.
 */
package com.braradex.app.device.activity.binding

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `AddDeviceFailedActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Casts the target without a check, so inject throws ClassCastException for any other
        // object.
        val substitute = target as com.braradex.app.device.activity.binding.AddDeviceFailedActivity
        substitute.hasWifi = substitute.intent.getBooleanExtra("hasWifi", substitute.hasWifi)
        // A missing extras bundle or a missing key leaves failCode unchanged.
        substitute.failCode = substitute.intent.extras?.getString("failCode",
                substitute.failCode) ?: substitute.failCode
    }
}
