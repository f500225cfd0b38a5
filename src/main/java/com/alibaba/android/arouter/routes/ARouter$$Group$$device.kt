package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.braradex.app.device.activity.DeviceBoundListActivity

class `ARouter$$Group$$device` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        atlas["/device/bound_list"] = RouteMeta.build(RouteType.ACTIVITY, DeviceBoundListActivity::class.java, "/device/bound_list", "device", null, -1, Int.MIN_VALUE)
    }
}
