/*
 * Sends a zoom-out command by passing the given device facade to the control view model.
 */
package com.braradex.app.device.activity.play.multi.fragment

import com.brirolin.core.device.facade.DeviceFacade

/**
 * 发送缩小操作
 */
internal class ZoomOut(private val fragment: PtzFragment) : (DeviceFacade) -> Unit {
    override fun invoke(it: DeviceFacade) {
        fragment.controlViewModel.updateZoomOut(it)
    }
}
