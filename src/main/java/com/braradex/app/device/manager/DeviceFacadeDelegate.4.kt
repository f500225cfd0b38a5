package com.braradex.app.device.manager

import com.blankj.utilcode.util.LogUtils
import com.braradex.core.data.database.model.DeviceAttributeEntity
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.brirolin.core.universal.instructions.MotionTrackInstruction
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlin.coroutines.resume

// Queries and updates for battery level, auto tracking and the status light. Device state is
// read through tgRequest and the results are written back as local attributes.
class DeviceFacadeDelegate {

    private val io: CoroutineDispatcher = Dispatchers.IO

    val TAG = this.javaClass.simpleName ?: ""
    private var deviceProperties: DeviceAttributeEntity? = null

    private suspend fun queryBatteryLevel() {
        // Returns without querying or writing anything unless deviceProperties is set and reports
        // isSupportPTZPresetPos.
        deviceProperties?.takeIf { it.isSupportPTZPresetPos() } ?: return
        val result = tgRequest {
            createBatteryLevelInstruction(getDeviceFacade()).current { data ->
                it.resume(data.asResult())
            }
        }
        LogUtils.d(TAG, "queryBatteryLevel result:$result")
        val data: MutableMap<String, Any> = if (result is LatteResult.Success) {
            mutableMapOf(
                Pair("battery_level", result.data.level),
                Pair("battery_mode", result.data.mode),
                Pair("battery_low", result.data.low)
            )
        } else {
            // On a failed request all three battery keys are overwritten with -1, so a failure
            // replaces the stored values instead of leaving them.
            mutableMapOf(
                Pair("battery_level", -1),
                Pair("battery_low", -1),
                Pair("battery_mode", -1)
            )
        }
        updateAttrValueLocal(data)
    }

    suspend fun queryAutoTracking() {
        deviceProperties ?: return LogUtils.e(TAG, "queryAutoTracking 没有找到设备能力")
        LogUtils.d(TAG, "queryAutoTracking 开始查询AutoTracking")
        val result = tgRequest { continuation ->
            createMotionTrackInstruction(getDeviceFacade()).current { status ->
                continuation.resume(status.asResult())
            }
        }
        LogUtils.d(TAG, "查询AutoTracking结束:$result")
        // Unlike the battery query, a failed result leaves the stored auto_tracking value
        // unchanged.
        if (result is LatteResult.Success) {
            val data: MutableMap<String, Any> = mutableMapOf(
                Pair("auto_tracking", result.data == MotionTrackInstruction.Status.ON)
            )
            updateAttrValueLocal(data)
        }

    }

    /**
     * The request and the local write run on the IO dispatcher; the flow emits exactly one result,
     * whether it succeeded or failed.
     */
    fun updateAutoTracking(isOpen: Boolean): Flow<LatteResult<Boolean>> = flow {
        val result = tgRequest<Boolean> { continuation ->
            createMotionTrackInstruction(getDeviceFacade()).update(isOpen) { resp ->
                continuation.resume(resp.asResult())
            }
        }
        // The local value is written only for SuccessNone; a Success result is still emitted but
        // not stored.
        if (result is LatteResult.SuccessNone) {
            val data: MutableMap<String, Any> = mutableMapOf(
                Pair("auto_tracking", isOpen)
            )
            updateAttrValueLocal(data)
        }
        emit(result)
    }.flowOn(io)

    suspend fun queryStatusLight() {
        // Without deviceProperties the method only logs and returns, so no request is sent.
        deviceProperties ?: return LogUtils.e(TAG, "queryStatusLight 没有找到设备能力")
        val result = tgRequest { continuation ->
            createLedInstruction(getDeviceFacade()).current { status ->
                continuation.resume(status.asResult())
            }
        }
        LogUtils.d(TAG, "queryStatusLight 查询指示灯:$result")
        if (result is LatteResult.Success) {
            val data: MutableMap<String, Any?> = mutableMapOf(
                Pair("status-led", result.data)
            )
            updateAttrValueLocal(data)
        }
    }


    /**
     * 更新状态指示灯
     * @param isOpen Boolean
     */
    fun updateStatusLight(isOpen: Boolean): Flow<LatteResult<Boolean>> = flow {
        val result = tgRequest<Boolean> { continuation ->
            createLedInstruction(getDeviceFacade()).update(isOpen) { resp ->
                continuation.resume(resp.asResult())
            }
        }
        LogUtils.d(TAG, "更新状态指示灯:$result")
        // Both success kinds store the requested isOpen value rather than a value read back from
        // the device.
        if (result is LatteResult.SuccessNone || result is LatteResult.Success) {
            val data: MutableMap<String, Any> =
                mutableMapOf(
                    Pair("status-led", isOpen)
                )
            updateAttrValueLocal(data)
        }
        emit(result)
    }.flowOn(io)

}
