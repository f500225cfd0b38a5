package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

/** The app's route groups: the first path segment names the group. */
class `ARouter$$Root$$app` : IRouteRoot {
    override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>) {
        routes["abi"] = `ARouter$$Group$$abi`::class.java
        routes["message"] = `ARouter$$Group$$message`::class.java
    }
}
