/*
 * Copies the launching intent's "deviceId" extra into CruiseTrackActivity's deviceId; without
 * extras or without that key, the field keeps its current value.
 */
package com.braradex.app.device.activity.settings

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `CruiseTrackActivity$$ARouter$$Autowired`: ISyringe  {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val instance = target as CruiseTrackActivity
        // The null check guards the later extras!! read; getString's default covers a missing key.
        instance.deviceId = if (null == instance.intent.extras) instance.deviceId
        else instance.intent.extras!!.getString("deviceId", instance.deviceId)
    }
}
