package com.braradex.app.device.activity.play.multi

import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.braradex.core.ui.widget.videoplayer.controller.IPtzInstruction
import com.brirolin.core.universal.instructions.PtzInstruction
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class PtzPositionAction(
    private val ptz: IPtzInstruction,
) : (CancellableContinuation<LatteResult<PtzInstruction.PtzPosition>>) -> Unit {
    /**
     * Turns the callback-based PTZ query into a single resume; the response is converted with
     * asResult.
     */
    override fun invoke(continuation: CancellableContinuation<LatteResult<PtzInstruction.PtzPosition>>) {
        ptz.ptzCurrent { resp ->
            continuation.resume(resp.asResult())
        }
    }
}
