/*
 * Sends one alarm-tone update to the device and hands the device's reply to a waiting
 * continuation. The call passes 0 for the first two arguments, the stored file format and codec,
 * and an empty byte array.
 */
package com.braradex.app.device.vm

import com.braradex.app.device.manager.createAlarmInstruction
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

// Resets the device alarm tone and resumes with the device's answer unless cancelled.
internal class UpdateAlarmToneRequest(
    private val viewModel: AlarmInsViewModel,
    private val fileFormat: Int,
    private val audioCodec: Int,
) : (CancellableContinuation<LatteResult<*>>) -> Unit {
    override fun invoke(
        continuation: CancellableContinuation<LatteResult<*>>,
    ) {
        // The !! throws NullPointerException if deviceFacadeDelegate is null when this is invoked.
        createAlarmInstruction(viewModel.deviceFacadeDelegate!!.deviceFacade).updateAlarmTone(
            0,
            0,
            fileFormat,
            audioCodec,
            byteArrayOf(),
        ) { ret ->
            if (!continuation.isCancelled) {
                continuation.resume(ret.asResult())
            }
        }
    }
}
