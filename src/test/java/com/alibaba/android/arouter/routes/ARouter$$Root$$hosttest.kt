/*
 * Holds ARouter route tables for the host tests. Group hosttest maps /hosttest/lost to LostRoutes,
 * the same entry is listed as ARouter's DegradeService, and RouteRecorder is registered as an
 * interceptor.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.alibaba.android.arouter.facade.template.IInterceptorGroup
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot
import com.braradex.xcam.LostRoutes
import com.braradex.xcam.RouteRecorder

/** Host set-up: the test tree's route tables, for the route recorders. */
class `ARouter$$Root$$hosttest` : IRouteRoot {
    override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>) {
        routes["hosttest"] = `ARouter$$Group$$hosttest`::class.java
    }
}

class `ARouter$$Group$$hosttest` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        atlas["/hosttest/lost"] = meta
    }
}

class `ARouter$$Providers$$hosttest` : IProviderGroup {
    override fun loadInto(providers: MutableMap<String, RouteMeta>) {
        // ARouter consults its DegradeService when a navigation finds no route, so unknown paths
        // reach LostRoutes.
        providers["com.alibaba.android.arouter.facade.service.DegradeService"] = meta
    }
}

class `ARouter$$Interceptors$$hosttest` : IInterceptorGroup {
    override fun loadInto(interceptors: MutableMap<Int, Class<out IInterceptor>>) {
        // The key is the interceptor's priority.
        interceptors[1] = RouteRecorder::class.java
    }
}

/**
 * Shared by both tables so the path and the service name resolve to the same LostRoutes class.
 */
private val meta = RouteMeta.build(RouteType.PROVIDER, LostRoutes::class.java, "/hosttest/lost", "hosttest", null, -1, Int.MIN_VALUE)
