/*
 * Fills the "web" group with two activity routes, "/web/main" and "/web/nativeWeb". Neither
 * declares extras, although the agreement links open "/web/nativeWeb" with "url" and "title"
 * strings.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.braradex.app.web.NativeWebActivity
import com.braradex.app.web.WebActivity

class `ARouter$$Group$$web` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        atlas["/web/main"] = RouteMeta.build(RouteType.ACTIVITY, WebActivity::class.java, "/web/main", "web", null, -1, Int.MIN_VALUE)
        atlas["/web/nativeWeb"] = RouteMeta.build(RouteType.ACTIVITY, NativeWebActivity::class.java, "/web/nativeWeb", "web", null, -1, Int.MIN_VALUE)
    }
}
