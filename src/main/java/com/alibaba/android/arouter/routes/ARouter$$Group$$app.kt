/*
 * Registers the only route of the "app" group, "/app/about", which opens AboutActivity with no
 * declared extras; the setting group reaches the same activity as "/setting/about".
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.braradex.app.about.AboutActivity

class `ARouter$$Group$$app` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        atlas["/app/about"] = RouteMeta.build(RouteType.ACTIVITY, AboutActivity::class.java, "/app/about", "app", null, -1, Int.MIN_VALUE)
    }
}
