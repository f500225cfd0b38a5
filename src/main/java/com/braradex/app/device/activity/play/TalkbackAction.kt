/*
 * Action that starts host talkback with the DeviceFacade given at construction.
 */
package com.braradex.app.device.activity.play

import com.brirolin.core.device.facade.DeviceFacade

internal class TalkbackAction(
    private val host: DoorbellPlayActivity,
    private val facade: DeviceFacade
) : () -> Unit {
    override fun invoke() {
        host.talkback(facade)
    }
}
