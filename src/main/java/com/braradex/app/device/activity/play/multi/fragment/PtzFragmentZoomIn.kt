/*
 * Sends a zoom-in command by handing the device facade to the control view model.
 */
package com.braradex.app.device.activity.play.multi.fragment

import com.brirolin.core.device.facade.DeviceFacade

/**
 * 发送放大操作
 */
internal class ZoomIn(private val fragment: PtzFragment) : (DeviceFacade) -> Unit {
    override fun invoke(it: DeviceFacade) {
        fragment.controlViewModel.updateZoomIn(it)
    }
}
