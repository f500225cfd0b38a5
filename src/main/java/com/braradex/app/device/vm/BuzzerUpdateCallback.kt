/*
 * Turns the device buzzer on or off for a suspending caller. Invoking it builds an alarm
 * instruction from the facade, sends the stored state, and resumes the continuation with the reply
 * converted by asResult.
 */
package com.braradex.app.device.vm

import com.braradex.app.device.manager.createAlarmInstruction
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.brirolin.core.device.facade.DeviceFacade
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * 更新蜂鸣器开关的回调函数
 */
internal class BuzzerUpdateCallback(
    private val facade: DeviceFacade,
    private val state: Boolean
) : (CancellableContinuation<LatteResult<*>>) -> Unit {
    override fun invoke(continuation: CancellableContinuation<LatteResult<*>>) {
        // The continuation is resumed only from this reply callback, so the caller stays suspended
        // until the reply arrives or its coroutine is cancelled; a second reply would make resume
        // throw IllegalStateException.
        createAlarmInstruction(facade).updateBuzzerStatus(state) {
            continuation.resume(it.asResult())
        }
    }

}
