/*
 * Copies the "deviceId" intent extra into the public deviceId field of PetsVoiceActivity when the
 * router injects into it.
 */
package com.braradex.app.device.activity.settings

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `PetsVoiceActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as PetsVoiceActivity
        // If the extras or the key are missing, the field keeps its current value, which starts as
        // an empty string.
        substitute.deviceId = substitute.intent.extras?.getString(
            "deviceId",
            substitute.deviceId
        ) ?: substitute.deviceId
    }
}
