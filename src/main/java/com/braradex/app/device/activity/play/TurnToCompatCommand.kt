/*
 * Sends request id 4097 to a device with a PTZ command payload built from fixed bytes and the
 * given index.
 */
package com.braradex.app.device.activity.play

import com.braradex.app.device.manager.sendRequestId
import com.brirolin.core.device.facade.DeviceFacade
import com.tg.app.camera.AVIOCTRLDEFs

internal class TurnToCompatCommand(private val index: Int) : (DeviceFacade) -> Unit {
    override fun invoke(it: DeviceFacade) {
        // The index is narrowed to a byte, so values outside -128..127 wrap around, and 300
        // becomes 44. The response callback is empty, so the reply is ignored.
        it.sendRequestId(
            4097, AVIOCTRLDEFs.SMsgAVIoctrlPtzCmd.parseContent(
                12.toByte(),
                0.toByte(),
                index.toByte(),
                0.toByte(),
                0.toByte(),
                0.toByte()
            )
        ) { }
    }
}
