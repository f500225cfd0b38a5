/*
 * Fills the "device_setting" group with four more device settings screens (more settings, network,
 * recording and SD card state). A local helper registers each as an ACTIVITY with no declared
 * extras.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.braradex.app.device.activity.settings.DeviceMoreSettingActivity
import com.braradex.app.device.activity.settings.DeviceNetworkShowSettingActivity
import com.braradex.app.device.activity.settings.DeviceRecordSettingActivity
import com.braradex.app.device.activity.settings.DeviceSdcardStateActivity

class `ARouter$$Group$$device_setting` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        // These screens share a package with the "/device/..." settings routes but resolve only
        // under "/device_setting/...", because the group comes from the first path segment.
        fun activity(path: String, cls: Class<*>) {
            atlas[path] = RouteMeta.build(RouteType.ACTIVITY, cls, path, "device_setting", null, -1, Int.MIN_VALUE)
        }
        // device settings (settings)
        activity("/device_setting/more", DeviceMoreSettingActivity::class.java)
        activity("/device_setting/network_show", DeviceNetworkShowSettingActivity::class.java)
        activity("/device_setting/record", DeviceRecordSettingActivity::class.java)
        activity("/device_setting/sd_storage", DeviceSdcardStateActivity::class.java)
    }
}
