/*
 * Fills the launch fields of AddAlarmVoiceActivity from its intent extras, and any field whose
 * extra is missing keeps its current value.
 */
package com.braradex.app.device.activity.settings.voice

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `AddAlarmVoiceActivity$$ARouter$$Autowired` : ISyringe{
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(
                SerializationService::class.java
        )
        val substitute = target as AddAlarmVoiceActivity
        // A missing extras bundle or a null string leaves deviceId as it was.
        substitute.deviceId = substitute.intent.extras?.getString(
                "deviceId", substitute.deviceId
        ) ?: substitute.deviceId
        // Int and boolean extras fall back to the field's current value.
        substitute.voiceId = substitute.intent.getIntExtra("voiceId", substitute.voiceId)
        substitute.isPersonalityOnly = substitute.intent.getBooleanExtra(
                "isPersonalityOnly", substitute.isPersonalityOnly
        )
    }

}
