/*
 * Wraps a DeviceFacade callback in a named class, and invoke only forwards the facade to the
 * stored block.
 */
package com.braradex.app.device.activity.play

import com.brirolin.core.device.facade.DeviceFacade

class DeviceFacadeBlock(private val block: (DeviceFacade) -> Unit) :
    (DeviceFacade) -> Unit {
    override fun invoke(it: DeviceFacade) {
        block(it)
    }
}
