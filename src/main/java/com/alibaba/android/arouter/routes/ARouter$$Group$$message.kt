/*
 * Fills the "message" group: "/message/main" opens the message list and "/message/detail" opens
 * the detail of one alert message.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.enums.TypeKind
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.braradex.app.message.activity.AlertMessageDetailActivity
import com.braradex.app.message.activity.MessageListActivity

class `ARouter$$Group$$message` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        atlas["/message/main"] = RouteMeta.build(RouteType.ACTIVITY, MessageListActivity::class.java,
            "/message/main", "message", null, -1, Int.MIN_VALUE)
        // The detail route declares one extra, "message", of the OBJECT kind; ARouter carries
        // object extras through the SerializationService, which the provider index maps to
        // JsonSerializationService.
        atlas["/message/detail"] = RouteMeta.build(RouteType.ACTIVITY, AlertMessageDetailActivity::class.java,
            "/message/detail", "message", hashMapOf("message" to TypeKind.OBJECT.ordinal), -1, Int.MIN_VALUE)
    }
}
