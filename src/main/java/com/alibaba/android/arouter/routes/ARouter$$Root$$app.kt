/*
 * Maps each group name, which is the first segment of a path, to the class that fills that group's
 * routes. Eleven groups are listed, and each key matches the group string its class writes into
 * every RouteMeta.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

/** The app's route groups: the first path segment names the group. */
class `ARouter$$Root$$app` : IRouteRoot {
    override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>) {
        // A path whose first segment is not a key here, such as a mistyped group, has no group
        // class to load and so finds no route.
        routes["abi"] = `ARouter$$Group$$abi`::class.java
        routes["message"] = `ARouter$$Group$$message`::class.java
        routes["account"] = `ARouter$$Group$$account`::class.java
        routes["app"] = `ARouter$$Group$$app`::class.java
        routes["setting"] = `ARouter$$Group$$setting`::class.java
        routes["speech"] = `ARouter$$Group$$speech`::class.java
        routes["web"] = `ARouter$$Group$$web`::class.java
        routes["device"] = `ARouter$$Group$$device`::class.java
        routes["device_bind"] = `ARouter$$Group$$device_bind`::class.java
        routes["device_setting"] = `ARouter$$Group$$device_setting`::class.java
        routes["user_info"] = `ARouter$$Group$$user_info`::class.java
    }
}
