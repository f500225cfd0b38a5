/*
 * Updates the recording settings of a device. It creates a recording instruction from the facade,
 * sends the stored mode together with the quality taken from the recording configuration, and
 * resumes the continuation with the reply converted by asResult.
 */
package com.braradex.app.device.vm

import com.braradex.app.device.manager.createRecordingInstruction
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.universal.instructions.RecordingInstruction
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * 更新录像状态的回调
 */
internal class RecordStateUpdateCallback(
    private val facade: DeviceFacade,
    private val mode: RecordingInstruction.Mode,
    private val recordConfig: RecordingInstruction.RecordingConfigure
) : (CancellableContinuation<LatteResult<*>>) -> Unit {

    override fun invoke(it: CancellableContinuation<LatteResult<*>>) {
        // 更新录像模式和画质
        createRecordingInstruction(facade).update(
            mode,
            recordConfig.quality
        ) { response ->
            it.resume(response.asResult())
        }
    }
}
