/*
 * Registers the "speech" group's single route, "/speech/service", as a PROVIDER backed by
 * SpeechService. It is reachable by path only, since the provider index lists just the
 * serialization service.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.braradex.app.device.manager.SpeechService

class `ARouter$$Group$$speech` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        atlas["/speech/service"] = RouteMeta.build(RouteType.PROVIDER, SpeechService::class.java,
            "/speech/service", "speech", null, -1, Int.MIN_VALUE)
    }
}
