/*
 * Sends the AI-detect switch to the device through tgRequest and updates the locally held
 * attributes only on success. It then emits the result to the collector whether the request
 * succeeded or not.
 */
package com.braradex.app.device.manager

import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.result.isSuccess
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun DeviceFacadeDelegate.updateAiFunctionSwitchFlow(
    isOpen: Boolean,
    collector: FlowCollector<LatteResult<*>>
) {
    // true becomes 1 and false becomes 0.
    val isOpenNumber = if (isOpen) 1 else 0
    val result = tgRequest(UpdateAiFunctionSwitchResult(this, isOpenNumber))
    if (result.isSuccess()) {
        updateAttrValueLocal(
            mutableMapOf(
                "ai_detect_mask" to 1,
                "ai_detect_flags" to isOpenNumber,
            ),
        )
    }
    collector.emit(result)
}
