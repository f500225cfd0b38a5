/*
 * Packages a preset-point update as a function that receives the continuation to resume. Invoking
 * it logs the PSPoint, sends psp through the preset instruction built for deviceFacade, and
 * resumes with the callback's result converted by asResult.
 */
package com.braradex.app.device.domain

import com.blankj.utilcode.util.LogUtils
import com.braradex.app.device.domain.model.PSPoint
import com.braradex.app.device.manager.createPresetInstruction
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.universal.instructions.PresetInstruction
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class UpdatePresetPointV2ResultLambda(
    private val data: PSPoint, private val deviceFacade: DeviceFacade, private val psp: PresetInstruction.PresetPoint
) : ((CancellableContinuation<LatteResult<*>>) -> Unit) {
    /**
     * data is only logged; psp is what gets sent. Unlike UpdatePresetPointConsumer, this path
     * never updates PresetInstructionCache or checks for cancellation.
     */
    override operator fun invoke(cont: CancellableContinuation<LatteResult<*>>){
        LogUtils.d("预置位更新或添加:$data")
        createPresetInstruction(deviceFacade).update(psp) {
            // 将结果交给协程恢复
            cont.resume(it.asResult())
        }
    }
}
