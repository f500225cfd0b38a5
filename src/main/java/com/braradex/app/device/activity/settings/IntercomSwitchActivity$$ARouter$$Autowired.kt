/*
 * Copies the "deviceId" string extra from an IntercomSwitchActivity's launch intent into its
 * deviceId field; the field keeps its current value when the intent has no extras or no such key.
 */
package com.braradex.app.device.activity.settings

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `IntercomSwitchActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    /**
     * The target must be an IntercomSwitchActivity; any other type makes the cast throw.
     */
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        (target as IntercomSwitchActivity).deviceId = if (target.intent.extras == null) target.deviceId else target.intent.extras!!.getString("deviceId", target.deviceId)
    }
}
