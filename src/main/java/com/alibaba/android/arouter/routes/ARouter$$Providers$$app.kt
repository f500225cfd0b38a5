/*
 * Indexes provider routes by the full name of the interface a caller asks for, so a request for
 * ARouter's SerializationService resolves to JsonSerializationService.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.braradex.core.common.service.JsonSerializationService

/** The app's services found by their interface: navigation(SerializationService::class.java). */
class `ARouter$$Providers$$app` : IProviderGroup {
    override fun loadInto(providers: MutableMap<String, RouteMeta>) {
        // The meta repeats the "/abi/json_service" path and the "abi" group, so lookup by
        // interface and lookup by path reach the same class.
        providers["com.alibaba.android.arouter.facade.service.SerializationService"] = RouteMeta.build(RouteType.PROVIDER,
            JsonSerializationService::class.java, "/abi/json_service", "abi", null, -1, Int.MIN_VALUE)
    }
}
