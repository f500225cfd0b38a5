package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.braradex.app.device.activity.play.CameraPlayActivity

class `ARouter$$Group$$device` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        fun route(path: String, cls: Class<*>, params: Map<String, Int>? = null) {
            atlas[path] = RouteMeta.build(RouteType.ACTIVITY, cls, path, "device", params, -1, Int.MIN_VALUE)
        }
        // live screens
        route("/device/cam_player", CameraPlayActivity::class.java,
            mapOf("deviceId" to 8, "openIndex" to 3, "isWifi" to 0, "limitSD" to 0, "interstitialAd" to 0, "deviceName" to 8))
    }
}
