/*
 * Navigates through ARouter to the more-settings route, passing the activity's deviceId, which is
 * read when invoked rather than when constructed.
 */
package com.braradex.app.device.activity.settings

import com.alibaba.android.arouter.launcher.ARouter

internal class OpenMoreSettings(private val activity: CameraSettingActivity) : Function0<Unit> {
    override fun invoke() {
        ARouter.getInstance()
            .build("/device_setting/more")
            .withString("deviceId", activity.deviceId)
            .navigation()
    }
}
