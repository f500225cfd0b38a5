/*
 * ARouter injector that fills DoorbellCallActivity's deviceId and deviceThumbnail from the extras
 * of the launching intent.
 */
package com.braradex.app.device.activity.play

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `DoorbellCallActivity$$ARouter$$Autowired`: ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // inject throws ClassCastException for any target that is not a DoorbellCallActivity.
        val substitute = target as DoorbellCallActivity
        // A field keeps its current value when the intent has no extras or the key is absent.
        substitute.deviceId = substitute.intent.getExtras()?.getString("deviceId", substitute.deviceId) ?: substitute.deviceId
        substitute.deviceThumbnail = substitute.intent.getExtras()?.getString("deviceThumbnail", substitute.deviceThumbnail) ?: substitute.deviceThumbnail
    }
}
