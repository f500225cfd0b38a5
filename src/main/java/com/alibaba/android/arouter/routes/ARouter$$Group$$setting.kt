/*
 * Fills the "setting" group with nine activity routes: app settings, about, feedback, two log
 * reports, notification settings, privacy content, policy agreement and one device motion
 * detection screen. Every entry is written out in full, with the ACTIVITY type, the "setting"
 * group, no declared extras, -1 and Int.MIN_VALUE. A new route must repeat the same path as key
 * and as stored path. Two classes here also have routes elsewhere: AboutActivity under
 * "/app/about" and the motion detection screen under "/device/motion_detection".
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.braradex.app.about.AboutActivity
import com.braradex.app.device.activity.settings.DeviceMotionDetectionSettingActivity
import com.braradex.app.mine.setting.AppSettingActivity
import com.braradex.app.mine.setting.FeedbackActivity
import com.braradex.app.mine.setting.LogReportActivity
import com.braradex.app.mine.setting.MessageNotificationSettingsActivity
import com.braradex.app.mine.setting.PolicyAgreeActivity
import com.braradex.app.mine.setting.PrivacyContentActivity
import com.braradex.app.mine.setting.ReportingDeviceLogsActivity

class `ARouter$$Group$$setting` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        atlas["/setting/main"] = RouteMeta.build(RouteType.ACTIVITY, AppSettingActivity::class.java, "/setting/main", "setting", null, -1, Int.MIN_VALUE)
        // This is the same AboutActivity as "/app/about"; either path opens it.
        atlas["/setting/about"] = RouteMeta.build(RouteType.ACTIVITY, AboutActivity::class.java, "/setting/about", "setting", null, -1, Int.MIN_VALUE)
        atlas["/setting/feedback"] = RouteMeta.build(RouteType.ACTIVITY, FeedbackActivity::class.java, "/setting/feedback", "setting", null, -1, Int.MIN_VALUE)
        atlas["/setting/log_report"] = RouteMeta.build(RouteType.ACTIVITY, LogReportActivity::class.java, "/setting/log_report", "setting", null, -1, Int.MIN_VALUE)
        atlas["/setting/reporting_device_logs"] = RouteMeta.build(RouteType.ACTIVITY, ReportingDeviceLogsActivity::class.java, "/setting/reporting_device_logs", "setting", null, -1, Int.MIN_VALUE)
        atlas["/setting/message_notification"] = RouteMeta.build(RouteType.ACTIVITY, MessageNotificationSettingsActivity::class.java, "/setting/message_notification", "setting", null, -1, Int.MIN_VALUE)
        atlas["/setting/privacy_content"] = RouteMeta.build(RouteType.ACTIVITY, PrivacyContentActivity::class.java, "/setting/privacy_content", "setting", null, -1, Int.MIN_VALUE)
        // device settings (settings)
        atlas["/setting/motion_detect"] = RouteMeta.build(RouteType.ACTIVITY, DeviceMotionDetectionSettingActivity::class.java, "/setting/motion_detect", "setting", null, -1, Int.MIN_VALUE)
        // This entry is placed after the device entry, but insertion order has no effect on lookup
        // by path.
        atlas["/setting/policy_agree"] = RouteMeta.build(RouteType.ACTIVITY, PolicyAgreeActivity::class.java, "/setting/policy_agree", "setting", null, -1, Int.MIN_VALUE)
    }
}
