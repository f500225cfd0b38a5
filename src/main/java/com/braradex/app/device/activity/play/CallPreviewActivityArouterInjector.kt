/*
 * Copies the deviceId and deviceThumbnail extras of the launching intent into a
 * CallPreviewActivity; any other target type makes the cast throw.
 */
package com.braradex.app.device.activity.play

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// Fills the activity's route extras; ARouter finds this class by its name.
class `CallPreviewActivity$$ARouter$$Autowired` : ISyringe {
	private var serializationService: SerializationService? = null

	override fun inject(target: Any?) {
		serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
		val substitute = target as CallPreviewActivity
		// getString falls back to the current field value when the key is missing, and the elvis
		// covers a null extras bundle, so the field keeps its default in both cases.
		substitute.deviceId = substitute.intent.extras?.getString("deviceId", substitute.deviceId) ?: substitute.deviceId
		substitute.deviceThumbnail = substitute.intent.extras?.getString(
			"deviceThumbnail",
			substitute.deviceThumbnail
		)
			?: substitute.deviceThumbnail
	}
}
