/*
 * Fills the "account" group with its four activity routes through one local helper, so every entry
 * gets the ACTIVITY type, the "account" group and the same string as map key and stored path.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.braradex.app.account.activity.AccountVerifyActivity
import com.braradex.app.account.activity.LoginV2Activity
import com.braradex.app.account.activity.PasswordActivity
import com.braradex.app.account.activity.UpdatePasswordActivity

class `ARouter$$Group$$account` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        // params maps each accepted extra name to an int type code; null, the default, declares
        // none, as for "/account/update_password".
        fun route(path: String, cls: Class<*>, params: Map<String, Int>? = null) {
            atlas[path] = RouteMeta.build(RouteType.ACTIVITY, cls, path, "account", params, -1, Int.MIN_VALUE)
        }
        route("/account/login", LoginV2Activity::class.java, mapOf("tokenFailed" to 0))
        route("/account/verify", AccountVerifyActivity::class.java, mapOf("type" to 8))
        route("/account/password", PasswordActivity::class.java, mapOf("type" to 8, "account" to 8, "code" to 8))
        route("/account/update_password", UpdatePasswordActivity::class.java)
    }
}
