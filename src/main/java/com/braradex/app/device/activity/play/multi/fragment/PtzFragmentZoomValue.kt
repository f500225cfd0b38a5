/*
 * Sends a zoom value command, passing only the device facade and no other arguments to the view
 * model.
 */
package com.braradex.app.device.activity.play.multi.fragment

import com.brirolin.core.device.facade.DeviceFacade

/**
 * 发送缩放指令
 */
internal class ZoomValue(private val fragment: PtzFragment) : (DeviceFacade) -> Unit {
    override fun invoke(it: DeviceFacade) {
        fragment.controlViewModel.updateZoomValue(it)
    }
}
