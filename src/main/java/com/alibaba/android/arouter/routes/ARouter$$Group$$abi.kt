/*
 * Registers the two provider routes of the "abi" group into the path-keyed map it is given:
 * "/abi/cache_service" yields CacheService and "/abi/json_service" yields
 * JsonSerializationService, each as a PROVIDER with no declared extras.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.braradex.core.common.service.CacheService
import com.braradex.core.common.service.JsonSerializationService

class `ARouter$$Group$$abi` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        atlas["/abi/cache_service"] = RouteMeta.build(RouteType.PROVIDER, CacheService::class.java,
            "/abi/cache_service", "abi", null, -1, Int.MIN_VALUE)
        // The same JsonSerializationService meta is also indexed by interface name in the provider
        // index, so it can be found either way.
        atlas["/abi/json_service"] = RouteMeta.build(RouteType.PROVIDER, JsonSerializationService::class.java,
            "/abi/json_service", "abi", null, -1, Int.MIN_VALUE)
    }
}
