package com.braradex.app.device.manager

import com.braradex.core.data.result.LatteResult
import com.tg.appcommon.android.Packet
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

private class UpdateHumanBodyStatusResult(private val isOpen: Boolean, private val delegate: DeviceFacadeDelegate) : (CancellableContinuation<in LatteResult>) -> Unit {
    override fun invoke(it: CancellableContinuation<in LatteResult>) {
        // true is sent as int 1 and false as 0, in little-endian byte order.
        val byteArray =
            Packet.intToByteArray_Little(if (this.isOpen) 1 else 0)
        val requestId = 1040

        delegate.deviceFacade.sendRequestId(requestId, byteArray) { response ->
            if (!response.success) {
                // A null code falls back to -99 and a null message to "data error".
                it.resume(LatteResult.Error(response.code ?: -99, response.message ?: "data error"))
            } else {
                it.resume(LatteResult.SuccessNone)
            }
        }
    }
}
