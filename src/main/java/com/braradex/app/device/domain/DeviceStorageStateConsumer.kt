/*
 * Adapts the callback for an SD card state request to a coroutine: the Resp carrying the
 * SdCardState is converted by asResult and resumes the waiting continuation. A second accept on
 * the same continuation would make resume throw.
 */
package com.braradex.app.device.domain

import androidx.core.util.Consumer
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.brirolin.core.data.structure.Resp
import com.brirolin.core.universal.instructions.StorageInstruction
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class DeviceStorageStateConsumer (
    private val continuation: CancellableContinuation<LatteResult<StorageInstruction.SdCardState>>,
) : Consumer<Resp<StorageInstruction.SdCardState>> {

    override fun accept(it: Resp<StorageInstruction.SdCardState>) {
        continuation.resume(it.asResult())
    }
}
