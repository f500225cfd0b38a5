/*
 * Copies launch parameters from a SharedChannelPlayActivity's intent into its fields. Each field's
 * current value is passed as the default, so a missing extra leaves the field unchanged.
 */
package com.braradex.app.device.activity.play.multi

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter looks this class up by name to inject the activity's extras.
class `SharedChannelPlayActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The target must be a SharedChannelPlayActivity; any other object makes this cast throw
        // ClassCastException.
        val t = target as SharedChannelPlayActivity
        t.channelCount = t.intent.getIntExtra("channelCount", t.channelCount)
        // String extras are read through the extras Bundle, which is null when the intent carries
        // no extras at all; in that case deviceId keeps its preset value.
        t.deviceId = if (t.intent.extras == null) t.deviceId else t.intent.extras!!.getString("deviceId", t.deviceId)
        t.openIndex = t.intent.getIntExtra("openIndex", t.openIndex)
        t.isWifi = t.intent.getBooleanExtra("isWifi", t.isWifi)
        t.isBattery = t.intent.getBooleanExtra("isBattery", t.isBattery)
        t.virtualTrinocularChannel = t.intent.getIntExtra("virtualTrinocularChannel", t.virtualTrinocularChannel)
        t.limitSD = t.intent.getBooleanExtra("limitSD", t.limitSD)
        t.interstitialAd = t.intent.getBooleanExtra("interstitialAd", t.interstitialAd)
        // The null check works as it does for deviceId.
        t.deviceName = if (t.intent.extras == null) t.deviceName else t.intent.extras!!.getString("deviceName", t.deviceName)
    }
}
