/*
 * Holds ARouter route tables for the core-common tests. The root names group commontest, and the
 * group maps /commontest/postcards to a provider. The provider table lists that same entry under
 * the PretreatmentService interface name, so ARouter finds Postcards as its pretreatment service.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot
import com.braradex.core.common.Postcards

/** Host set-up for the core-common tests: a pretreatment service that records every postcard with its extras. */
class `ARouter$$Root$$commontest` : IRouteRoot {
    override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>) {
        routes["commontest"] = `ARouter$$Group$$commontest`::class.java
    }
}

class `ARouter$$Group$$commontest` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        atlas["/commontest/postcards"] = postcardsMeta
    }
}

class `ARouter$$Providers$$commontest` : IProviderGroup {
    override fun loadInto(providers: MutableMap<String, RouteMeta>) {
        providers["com.alibaba.android.arouter.facade.service.PretreatmentService"] = postcardsMeta
    }
}

/**
 * One entry is shared by the path and provider tables, so both lookups reach the same Postcards
 * class.
 */
private val postcardsMeta = RouteMeta.build(RouteType.PROVIDER, Postcards::class.java, "/commontest/postcards", "commontest", null, -1, Int.MIN_VALUE)
