/*
 * Sends a PTZ command through the facade's sendRequestId with request id 4097, passing index as
 * the third field given to parseContent, and ignores any response.
 */
package com.braradex.app.device.activity.play

import com.braradex.app.device.manager.sendRequestId
import com.brirolin.core.device.facade.DeviceFacade
import com.tg.app.camera.AVIOCTRLDEFs

private class TurnToCompatCallback(private val index: Int) : (DeviceFacade) -> Unit {

    override fun invoke(it: DeviceFacade) {
        it.sendRequestId(
            4097,
            //TurnToCompat
            AVIOCTRLDEFs.SMsgAVIoctrlPtzCmd.parseContent(12, 0, index.toByte(), 0, 0, 0)
        ) {
            //只等待发送 无需处理Resp
        }
    }

}
