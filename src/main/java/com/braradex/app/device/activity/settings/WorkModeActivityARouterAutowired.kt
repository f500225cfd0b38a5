/*
 * Copies the "deviceId" string extra from the launching intent into WorkModeActivity.deviceId when
 * ARouter injects it; with no extras or no such key, the field keeps its current value.
 */
package com.braradex.app.device.activity.settings

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `WorkModeActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute: WorkModeActivity = target as WorkModeActivity
        substitute.deviceId = substitute.intent.getExtras()
            ?.getString("deviceId", substitute.deviceId) ?: substitute.deviceId


    }
}
