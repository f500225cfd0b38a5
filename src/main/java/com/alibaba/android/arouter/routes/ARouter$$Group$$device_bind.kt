/*
 * Fills the "device_bind" group with three binding activities: the quit-scan screen and the AP and
 * Bluetooth search screens. A helper gives each the ACTIVITY type, this group and no declared
 * extras.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.braradex.app.device.activity.binding.BindingDeviceApSearchActivity
import com.braradex.app.device.activity.binding.BindingDeviceBtSearchActivity
import com.braradex.app.device.activity.binding.QuitScanActivity

class `ARouter$$Group$$device_bind` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        // The group string must equal the first path segment, "device_bind", not "device".
        fun activity(path: String, cls: Class<*>) {
            atlas[path] = RouteMeta.build(RouteType.ACTIVITY, cls, path, "device_bind", null, -1, Int.MIN_VALUE)
        }
        activity("/device_bind/quit_scan", QuitScanActivity::class.java)
        activity("/device_bind/ap", BindingDeviceApSearchActivity::class.java)
        activity("/device_bind/bt", BindingDeviceBtSearchActivity::class.java)
    }
}
