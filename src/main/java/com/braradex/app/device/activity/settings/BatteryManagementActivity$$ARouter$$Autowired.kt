/*
 * Copies the "deviceId" extra from the launching intent into a BatteryManagementActivity during
 * ARouter injection, keeping the field's current value when the extras bundle or that key is
 * missing.
 */
package com.braradex.app.device.activity.settings

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `BatteryManagementActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    target as BatteryManagementActivity
    target.deviceId = target.intent.extras?.getString("deviceId", target.deviceId) ?: target.deviceId
  }
}
