package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.braradex.app.mine.setting.PolicyAgreeActivity

class `ARouter$$Group$$setting` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        atlas["/setting/policy_agree"] = RouteMeta.build(RouteType.ACTIVITY, PolicyAgreeActivity::class.java, "/setting/policy_agree", "setting", null, -1, Int.MIN_VALUE)
    }
}
