package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.braradex.app.device.activity.settings.DeviceMotionDetectionSettingActivity

class `ARouter$$Group$$setting` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        // device settings (settings)
        atlas["/setting/motion_detect"] = RouteMeta.build(RouteType.ACTIVITY, DeviceMotionDetectionSettingActivity::class.java, "/setting/motion_detect", "setting", null, -1, Int.MIN_VALUE)
    }
}
