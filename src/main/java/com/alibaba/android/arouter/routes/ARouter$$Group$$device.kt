/*
 * Fills the "device" group, the largest here, with activity routes for binding, settings, live
 * play and multi-lens screens. Most entries go through a local helper that fixes the ACTIVITY type
 * and the "device" group. Two entries are built inline with the same arguments and end up
 * identical in form. No route here declares typed extras. Map keys must match a caller's path
 * exactly, and putting the same path twice keeps only the later class.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.braradex.app.device.activity.DeviceBoundListActivity
import com.braradex.app.device.activity.binding.AddDeviceFailedActivity
import com.braradex.app.device.activity.binding.AddGuideActivity
import com.braradex.app.device.activity.binding.BindingDeviceNameConfigureActivity
import com.braradex.app.device.activity.binding.BindingDeviceQrDisplayActivity
import com.braradex.app.device.activity.binding.BindingDeviceWifiConfigureActivity
import com.braradex.app.device.activity.binding.BindingResetActivity
import com.braradex.app.device.activity.binding.ConnectActivity
import com.braradex.app.device.activity.binding.ScanQrCodeActivity
import com.braradex.app.device.activity.play.CallPreviewActivity
import com.braradex.app.device.activity.binding.SplitScreenActivity
import com.braradex.app.device.activity.play.CameraPlayActivity
import com.braradex.app.device.activity.play.DoorbellCallActivity
import com.braradex.app.device.activity.play.DoorbellPlayActivity
import com.braradex.app.device.activity.play.multi.SharedChannelPlayActivity
import com.braradex.app.device.activity.play.PSPListActivity
import com.braradex.app.device.activity.settings.AlarmInsActivity
import com.braradex.app.device.activity.settings.BatteryManagementActivity
import com.braradex.app.device.activity.settings.CameraSettingActivity
import com.braradex.app.device.activity.settings.CruiseTrackActivity
import com.braradex.app.device.activity.settings.DetectionBoxActivity
import com.braradex.app.device.activity.settings.IntercomSwitchActivity
import com.braradex.app.device.activity.settings.DeviceInfoActivity
import com.braradex.app.device.activity.settings.DeviceMotionDetectionSettingActivity
import com.braradex.app.device.activity.settings.DeviceShareActivity
import com.braradex.app.device.activity.settings.DeviceUpdateNameActivity
import com.braradex.app.device.activity.settings.SmartTrackingActivity
import com.braradex.app.device.activity.settings.TimeSelectionActivity
import com.braradex.app.device.activity.settings.WorkModeActivity
import com.braradex.app.device.activity.settings.PetsVoiceActivity
import com.braradex.app.device.activity.settings.voice.AddAlarmVoiceActivity

class `ARouter$$Group$$device` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        // The group argument must stay "device", the first segment of every path passed here,
        // because the root index sends only "device" paths to this class; "/device_bind/..." and
        // "/device_setting/..." belong to other groups, since the whole first segment is the
        // group.
        fun activity(path: String, cls: Class<*>) {
            atlas[path] = RouteMeta.build(RouteType.ACTIVITY, cls, path, "device", null, -1, Int.MIN_VALUE)
        }
        // adding devices (binding)
        activity("/device/add_guide", AddGuideActivity::class.java)
        // Binding screens are tied to callers only by these path strings, so renaming one here
        // changes the string that every build call opening it must use.
        activity("/device/wifi_configure", BindingDeviceWifiConfigureActivity::class.java)
        activity("/device/binding_qr_display", BindingDeviceQrDisplayActivity::class.java)
        activity("/device/binding_connect", ConnectActivity::class.java)
        activity("/device/name_configure", BindingDeviceNameConfigureActivity::class.java)
        activity("/device/binding_failed", AddDeviceFailedActivity::class.java)
        activity("/device/binding_reset", BindingResetActivity::class.java)
        // The QR scanner sits in this group, while the quit-scan screen is
        // "/device_bind/quit_scan" in its own group.
        activity("/device/qr_scan", ScanQrCodeActivity::class.java)
        // device settings (settings)
        activity("/device/settings", CameraSettingActivity::class.java)
        activity("/device/detection_box", DetectionBoxActivity::class.java)
        activity("/device/intercom_switch", IntercomSwitchActivity::class.java)
        activity("/device/info", DeviceInfoActivity::class.java)
        activity("/device/update_name", DeviceUpdateNameActivity::class.java)
        activity("/device/share", DeviceShareActivity::class.java)
        activity("/device/battery_management", BatteryManagementActivity::class.java)
        // The key carries the "_activity" suffix, so "/device/work_mode" would find no route.
        activity("/device/work_mode_activity", WorkModeActivity::class.java)
        activity("/device/time_selection", TimeSelectionActivity::class.java)
        activity("/device/smart_tracking", SmartTrackingActivity::class.java)
        // The same activity is registered again as "/setting/motion_detect" in the setting group,
        // so either path opens it.
        activity("/device/motion_detection", DeviceMotionDetectionSettingActivity::class.java)
        // live screens (live)
        activity("/device/cam_player", CameraPlayActivity::class.java)
        activity("/device/doorbell_player", DoorbellPlayActivity::class.java)
        activity("/device/call_preview", CallPreviewActivity::class.java)
        activity("/device/doorbell_call", DoorbellCallActivity::class.java)
        // multi-lens live (multi)
        activity("/device/channel_player", SharedChannelPlayActivity::class.java)
        activity("/device/psp_list", PSPListActivity::class.java)
        activity("/device/cruise_setting", CruiseTrackActivity::class.java)
        // This entry is built inline rather than through the helper, but with the same type,
        // group, null extras, -1 and Int.MIN_VALUE, so the stored meta matches what the helper
        // would build.
        atlas["/device/bound_list"] = RouteMeta.build(RouteType.ACTIVITY, DeviceBoundListActivity::class.java, "/device/bound_list", "device", null, -1, Int.MIN_VALUE)
        atlas["/device/split_screen"] = RouteMeta.build(RouteType.ACTIVITY, SplitScreenActivity::class.java, "/device/split_screen", "device", null, -1, Int.MIN_VALUE)
        // These three keep the "device" group even though two of their paths contain "settings".
        activity("/device/pets_voice", PetsVoiceActivity::class.java)
        activity("/device/settings_alarm_ins", AlarmInsActivity::class.java)
        activity("/device/settings_alarm_add_voice", AddAlarmVoiceActivity::class.java)
    }
}
