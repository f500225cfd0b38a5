/*
 * Registers "/user_info/main", the only route of the "user_info" group, which opens
 * UserInfoActivity and declares one extra, "nickName", as a STRING by its TypeKind ordinal.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.enums.TypeKind
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.braradex.app.mine.setting.UserInfoActivity

class `ARouter$$Group$$user_info` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        atlas["/user_info/main"] = RouteMeta.build(RouteType.ACTIVITY, UserInfoActivity::class.java, "/user_info/main", "user_info",
            hashMapOf("nickName" to TypeKind.STRING.ordinal), -1, Int.MIN_VALUE)
    }
}
