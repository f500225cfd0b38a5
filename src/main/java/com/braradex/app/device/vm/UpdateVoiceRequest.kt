/*
 * Uploads the voice item's audio bytes through updateAlarmTone and passes the device's reply to
 * the waiting continuation. The arguments are the item id, 0, the converted file format, the
 * converted codec, and the byte array taken from dataResult.
 */
package com.braradex.app.device.vm

import com.braradex.app.device.manager.createAlarmInstruction
import com.braradex.app.device.utils.convertAudioCodec
import com.braradex.app.device.utils.convertFileFormat
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.brirolin.core.universal.instructions.AlarmInstruction
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

// Uploads the voice data as the alarm tone and resumes with the device's answer unless cancelled.
internal class UpdateVoiceRequest(
    private val viewModel: AlarmInsViewModel,
    private val item: VoiceItem,
    private val format: AlarmInstruction.SupportedAudioFormat,
    private val dataResult: LatteResult<ByteArray>,
) : (CancellableContinuation<LatteResult<*>>) -> Unit {
    override fun invoke(
        continuation: CancellableContinuation<LatteResult<*>>,
    ) {
        // Throws NullPointerException when deviceFacadeDelegate is null, and a cast exception when
        // dataResult is not a Success holding a ByteArray.
        createAlarmInstruction(viewModel.deviceFacadeDelegate!!.deviceFacade).updateAlarmTone(
            item.id,
            0,
            convertFileFormat(format),
            convertAudioCodec(format),
            (dataResult as LatteResult.Success<*>).data as ByteArray,
        ) { ret ->
            if (!continuation.isCancelled) {
                // No resume happens after cancellation, so a late device reply is ignored.
                continuation.resume(ret.asResult())
            }
        }
    }
}
