/*
 * Sends a zoom stop command by passing the given device facade to the control view model.
 */
package com.braradex.app.device.activity.play.multi.fragment

import com.brirolin.core.device.facade.DeviceFacade

/**
 * 发送停止指令
 */
internal class ZoomStop(private val fragment: PtzFragment) : (DeviceFacade) -> Unit {
    override fun invoke(it: DeviceFacade) {
        fragment.controlViewModel.updateZoomStop(it)
    }
}
