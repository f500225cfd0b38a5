/*
 * Wraps a DeviceFacade lambda as a function class whose invoke forwards each facade unchanged to
 * it.
 */
package com.braradex.app.device.activity.play.multi.fragment

import com.brirolin.core.device.facade.DeviceFacade

// DeviceFacade 回调闭包
internal class DeviceFacadeBlock(private val block: (DeviceFacade) -> Unit) : (DeviceFacade) -> Unit {
    override fun invoke(facade: DeviceFacade) = block(facade)
}
