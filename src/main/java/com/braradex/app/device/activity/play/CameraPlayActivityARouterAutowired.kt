/*
 * Copies launch-intent extras into CameraPlayActivity's fields when ARouter injects the activity.
 * Each field's current value is passed as the default, so an extra that is missing leaves that
 * field as it was.
 */
package com.braradex.app.device.activity.play

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter resolves this injector by its class name.
class `CameraPlayActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as CameraPlayActivity
    // If the intent has no extras bundle at all, the safe call yields null and the elvis keeps the
    // existing deviceId; deviceName below is handled the same way.
    substitute.deviceId = substitute.intent.extras?.getString("deviceId", substitute.deviceId) ?: substitute.deviceId
    substitute.openIndex = substitute.intent.getIntExtra("openIndex", substitute.openIndex)
    substitute.isWifi = substitute.intent.getBooleanExtra("isWifi", substitute.isWifi)
    substitute.limitSD = substitute.intent.getBooleanExtra("limitSD", substitute.limitSD)
    substitute.interstitialAd = substitute.intent.getBooleanExtra("interstitialAd", substitute.interstitialAd)
    substitute.deviceName = substitute.intent.extras?.getString("deviceName", substitute.deviceName) ?: substitute.deviceName
  }
}
