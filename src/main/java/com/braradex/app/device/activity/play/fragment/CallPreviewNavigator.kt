/*
 * Routes through ARouter to the call preview screen, passing the facade's device id as the
 * deviceId string extra.
 */
package com.braradex.app.device.activity.play.fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.brirolin.core.device.facade.DeviceFacade

private object CallPreviewNavigator : Function1<DeviceFacade, Unit> {
    override fun invoke(it: DeviceFacade) {
        ARouter.getInstance().build("/device/call_preview").withString("deviceId", it.deviceId).navigation()
    }
}
