/*
 * Switches a detection setting on or off: invoking it creates an event-detect instruction from the
 * facade, calls update with the fixed value 2 and the stored flag, and resumes the continuation
 * with the converted reply.
 */
package com.braradex.app.device.vm

import com.braradex.app.device.manager.createEventDetectInstruction
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.brirolin.core.device.facade.DeviceFacade
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * 更新人体感应开关
 */
internal class HumanBodyUpdateCallback(
    private val facade: DeviceFacade,
    private val isOpen: Boolean
) : (CancellableContinuation<LatteResult<*>>) -> Unit {
    override fun invoke(it: CancellableContinuation<LatteResult<*>>) {
        // The first argument is a constant, so every instance sends the same value; only isOpen
        // differs between instances.
        createEventDetectInstruction(facade).update(2, isOpen) { response ->
            it.resume(response.asResult())
        }
    }
}
