/*
 * Wraps a block that takes a DeviceFacade as a function object, forwarding each call unchanged.
 */
package com.braradex.app.device.activity.play

import com.brirolin.core.device.facade.DeviceFacade

class DeviceFacadeBlockRunner(
    private val block: (DeviceFacade) -> Unit,
) : (DeviceFacade) -> Unit {
    override fun invoke(it: DeviceFacade) {
        block(it)
    }
}
