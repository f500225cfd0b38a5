/*
 * ARouter injector that copies launch extras into DoorbellPlayActivity fields, using each field's
 * current value as the default, so a missing extra leaves that field unchanged.
 */
package com.braradex.app.device.activity.play

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter resolves this injector by its class name
class `DoorbellPlayActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as DoorbellPlayActivity
        // Only this read checks the extras Bundle for null itself; the Intent getters used below
        // already return the default when no extras exist.
        substitute.deviceId = if (substitute.intent.extras == null) substitute.deviceId else substitute.intent.extras!!.getString(
            "deviceId",
            substitute.deviceId
        )
        substitute.openIndex = substitute.intent.getIntExtra("openIndex", substitute.openIndex)
        substitute.isWifi = substitute.intent.getBooleanExtra("isWifi", substitute.isWifi)
        substitute.limitSD = substitute.intent.getBooleanExtra("limitSD", substitute.limitSD)
        substitute.interstitialAd =
            substitute.intent.getBooleanExtra("interstitialAd", substitute.interstitialAd)
    }
}
