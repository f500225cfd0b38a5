/*
 * Adapts a block that takes a DeviceFacade into a function object, and each call forwards the
 * facade to that block unchanged.
 */
package com.braradex.app.device.activity.play

import com.brirolin.core.device.facade.DeviceFacade

internal class DeviceFacadeAction(private val block: (DeviceFacade) -> Unit) :
    (DeviceFacade) -> Unit {
    override fun invoke(it: DeviceFacade) {
        block.invoke(it)
    }
}
