package com.braradex.app.device.manager

import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.brirolin.core.universal.instructions.PictureInstruction
import com.brirolin.core.universal.instructions.RecordingInstruction
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlin.coroutines.resume

// Reads and changes the recording, sleep and picture settings of the device
// and mirrors them into the local attribute values.
class DeviceFacadeDelegate(
    private val io: CoroutineDispatcher,
) {
    /**
     * Suspends until the device answers; nothing is returned, so the result only reaches the local
     * attribute values.
     */
    suspend fun queryRecordingConfig() {
        val result = tgRequest<RecordingInstruction.RecordingConfigure> { continuation ->
            createRecordingInstruction(deviceFacade).current {
                // Skips resuming once the waiting call has been cancelled.
                if (!continuation.isCancelled) {
                    continuation.resume(it.asResult())
                }
            }
        }
        // On any non-success result the local values are left unchanged.
        if (result is LatteResult.Success) {
            updateAttrValueLocal(
                mutableMapOf(
                    "recording_mode" to result.data.mode.name,
                    "recording_quality" to result.data.quality.name,
                )
            )
        }
    }

    fun updateRecordingConfig(
        mode: RecordingInstruction.Mode,
        quality: RecordingInstruction.Quality,
    ): Flow<LatteResult<Boolean>> {
        // The request and the local write run on the io dispatcher, whatever the collector's
        // context.
        return flow {
            emit(
                tgRequest(updateRecordingConfigAction(mode, quality)).apply {
                    // Local values change only when the device confirms the update, so a failed
                    // update keeps them as they were.
                    if (this is LatteResult.SuccessNone) {
                        updateAttrValueLocal(
                            mutableMapOf(
                                "recording_mode" to mode.name,
                                "recording_quality" to quality.name,
                            )
                        )
                    }
                },
            )
        }.flowOn(io)
    }

    fun updateSleepInstruction(time: Int): Flow<LatteResult<Boolean>> {
        return flow {
            emit(
                tgRequest(updateSleepInstructionAction(time)).apply {
                    if (this is LatteResult.SuccessNone) {
                        updateAttrValueLocal(
                            mutableMapOf("sleep_time" to time)
                        )
                    }
                }
            )
        }.flowOn(io)
    }

    suspend fun querySleepInstruction() {
        val result = tgRequest<Int> { continuation ->
            createSleepInstruction(deviceFacade).currentAwakeTime {
                continuation.resume(it.asResult())
            }
        }
        if (result is LatteResult.Success) {
            updateAttrValueLocal(
                mutableMapOf("sleep_time" to result.data)
            )
        }
    }

    suspend fun queryPictureMode() {
        val result = tgRequest<PictureInstruction.PictureMode> { continuation ->
            createPictureInstruction(deviceFacade).currentMode(0) {
                continuation.resume(it.asResult())
            }
        }
        if (result is LatteResult.Success) {
            updateAttrValueLocal(
                mutableMapOf("picture_rotate_mode" to result.data.name)
            )
        }
    }
}
