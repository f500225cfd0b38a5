/*
 * Sets the alarm buzzer on or off through a newly created alarm instruction. It resumes the
 * waiting continuation with the device's reply converted by asResult.
 */
package com.braradex.app.device.manager

import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class UpdateAlarmBuzzerStatusResult(
    private val delegate: DeviceFacadeDelegate,
    private val isOpen: Boolean
) : (CancellableContinuation<LatteResult<Boolean>>) -> Unit {

    override fun invoke(
        continuation: CancellableContinuation<LatteResult<Boolean>>
    ) {
        val alarmInstruction = delegate.deviceFacade.createAlarmInstruction()
        // The reply resumes the continuation directly, without checking for cancellation.
        alarmInstruction.updateBuzzerStatus(isOpen) { tgRsp ->
            continuation.resume(tgRsp.asResult())
        }
    }
}
