package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.braradex.app.device.activity.binding.AddDeviceFailedActivity
import com.braradex.app.device.activity.binding.AddGuideActivity
import com.braradex.app.device.activity.binding.BindingDeviceNameConfigureActivity
import com.braradex.app.device.activity.binding.BindingDeviceQrDisplayActivity
import com.braradex.app.device.activity.binding.BindingDeviceWifiConfigureActivity
import com.braradex.app.device.activity.binding.BindingResetActivity
import com.braradex.app.device.activity.binding.ConnectActivity
import com.braradex.app.device.activity.binding.ScanQrCodeActivity

class `ARouter$$Group$$device` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        fun activity(path: String, cls: Class<*>) {
            atlas[path] = RouteMeta.build(RouteType.ACTIVITY, cls, path, "device", null, -1, Int.MIN_VALUE)
        }
        // adding devices (binding)
        activity("/device/add_guide", AddGuideActivity::class.java)
        activity("/device/wifi_configure", BindingDeviceWifiConfigureActivity::class.java)
        activity("/device/binding_qr_display", BindingDeviceQrDisplayActivity::class.java)
        activity("/device/binding_connect", ConnectActivity::class.java)
        activity("/device/name_configure", BindingDeviceNameConfigureActivity::class.java)
        activity("/device/binding_failed", AddDeviceFailedActivity::class.java)
        activity("/device/binding_reset", BindingResetActivity::class.java)
        activity("/device/qr_scan", ScanQrCodeActivity::class.java)
    }
}
