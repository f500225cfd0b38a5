/*
 * Fills DetectionBoxActivity.deviceId from the intent's "deviceId" string extra when ARouter
 * injects the activity.
 */
package com.braradex.app.device.activity.settings

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// Injects the deviceId extra; ARouter finds this class by its name.
class `DetectionBoxActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    /**
     * Keeps the current deviceId when the intent has no extras or lacks the key; the cast throws
     * for any other target type.
     */
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as DetectionBoxActivity
        substitute.deviceId = if (null == substitute.intent.extras) substitute.deviceId else substitute.intent.extras!!.getString(
            "deviceId",
            substitute.deviceId
        )
    }
}
