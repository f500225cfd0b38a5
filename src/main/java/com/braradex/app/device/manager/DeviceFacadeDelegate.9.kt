package com.braradex.app.device.manager

import com.blankj.utilcode.util.LogUtils
import com.braradex.core.data.database.model.DeviceAttributeEntity
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.result.isSuccess
import com.braradex.core.data.utils.asResult
import com.brirolin.core.universal.instructions.AiDetectInstruction
import com.brirolin.core.universal.instructions.MotionDetectInstruction
import com.tg.appcommon.android.Packet
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlin.coroutines.resume

// Motion-detect and human-body-detect queries and updates, which send requests
// to the device and store the results as local attribute values.
class DeviceFacadeDelegate {
    private var deviceProperties: DeviceAttributeEntity? = null
    internal val TAG: String
    private val io: CoroutineDispatcher

    suspend fun queryMDCapabilities() {
        // Without properties or support, returns without sending any request.
        val properties = deviceProperties ?: return
        if (!properties.isSupportMDCapabilities()) return

        val result = tgRequest<MotionDetectInstruction.MotionDetect> { continuation ->
            deviceFacade
                .createMotionDetectInstruction()
                .current { data ->
                    continuation.resume(data.asResult())
                }
        }

        if (result !is LatteResult.Success) return

        val map = mutableMapOf<String, Any>(
            "md_enabled" to result.data.enabled,
            "md_sensitivity" to result.data.sensitivity
        )

        updateAttrValueLocal(map)
    }

    fun updateMDCapabilitiesFlow(data: MotionDetectInstruction.MotionDetect) : Flow<LatteResult<*>> = flow {
        // A single emission; flowOn runs the request on the io dispatcher.
        emit(updateMDCapabilities(data))
    }
        .flowOn(io)

    suspend fun updateMDCapabilities(data: MotionDetectInstruction.MotionDetect) : LatteResult<*> {
        val result : LatteResult<*>?
        result = tgRequest<Any> { continuation ->
            deviceFacade
                .createMotionDetectInstruction()
                .update(data) { continuation.resume(it.asResult()) }
        }

        // Stores the values that were sent, and only after the device reports success; on failure
        // the local attributes are untouched and the error is returned.
        if(result.isSuccess()) {
            val mapNeedStore = mutableMapOf<String, Any>(
                "md_enabled" to data.enabled,
                "md_sensitivity" to data.sensitivity
            )
            updateAttrValueLocal(mapNeedStore)
        }
        return result
    }

    suspend fun queryHumanBodyStatus() {
        val properties = deviceProperties ?: return
        if (!properties.isSupportHumanBody()) return

        val result = tgRequest<AiDetectInstruction.AiDetectStatus> { continuation ->
            LogUtils.d(TAG, "查询人形侦测状态start")
            deviceFacade.sendRequestId(
                1042, ByteArray(1), false
            ) { ack ->
                val data = ack.data
                // The reply needs at least 8 bytes, read as two little-endian ints: flags at
                // offset 0, then mask at offset 4.
                if (ack.success && data != null && data.size >= 8) {
                    val flags = Packet.byteArrayToInt_Little(data, 0)
                    val mask = Packet.byteArrayToInt_Little(data, 4)
                    // Passed as (mask, flags), the reverse of the order they are read.
                    continuation.resume(LatteResult.Success(AiDetectInstruction.AiDetectStatus(mask, flags)))
                } else {
                    // A missing code or message falls back to -99 and "data error".
                    continuation.resume(LatteResult.Error(ack.code ?: -99, ack.message ?: "data error"))
                }
            }
        }
        LogUtils.d(TAG, "queryHumanBodyStatus deviceId: ${deviceProperties!!.deviceId} result:$result")

        if (result !is LatteResult.Success) return

        // Only a zero mask stores the status; any other mask leaves the local value unchanged.
        if (result.data.mask != 0) return

        val map = mutableMapOf<String, Any>(
            "body_det_flag" to (result.data.flags == 1)
        )

        updateAttrValueLocal(map)
    }

    fun updateHumanBodyStatus(
        isOpen: Boolean
    ): Flow<LatteResult<Boolean>> = flow {
        emit(updateHumanBodyStatusSuspend(isOpen, true))
    }
        .flowOn(io)

}
