/*
 * Sends a zoom value command with fixed arguments 0 and false, unlike the single-argument
 * ZoomValue variant.
 */
package com.braradex.app.device.activity.play.multi.fragment

import com.brirolin.core.device.facade.DeviceFacade

/**
 * 发送缩放指令
 */
internal class ZoomValueDirect(private val fragment: PtzFragment) : (DeviceFacade) -> Unit {
    override fun invoke(it: DeviceFacade) {
        fragment.controlViewModel.updateZoomValue(it, 0, false)
    }
}
