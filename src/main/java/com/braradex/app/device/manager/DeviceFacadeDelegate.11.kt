package com.braradex.app.device.manager

import com.braradex.core.data.database.model.DeviceAttributeEntity
import com.braradex.core.data.database.model.isSupportSoundAlarm
import com.braradex.core.data.database.model.isSupportWatchPos
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.result.isSuccess
import com.braradex.core.data.utils.asResult
import com.brirolin.core.universal.instructions.WatchPointInstruction.WatchPoint
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlin.coroutines.resume

// Watch point and sound alarm queries and updates, which send requests to the device
// and store the returned values locally. Members used here and declared elsewhere in this class:
//   val deviceFacade: DeviceFacade
//   suspend fun updateAttrValueLocal(updateData: Map<String, Any>)
//   suspend fun <T> tgRequest(action: (CancellableContinuation<LatteResult<T>>) -> Unit): LatteResult<T>
class DeviceFacadeDelegate(
    private val io: CoroutineDispatcher
) {
    /**
     * Must be assigned before any query or update runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var deviceProperties: DeviceAttributeEntity

    suspend fun queryWatchPoint(): LatteResult<WatchPoint> {
        if (deviceProperties.isSupportWatchPos.not()) {
            // Returns code -99 without sending any request to the device.
            return LatteResult.Error(-99, "Not Supported")
        }

        val result = tgRequest<WatchPoint> {
            deviceFacade.createWatchPointInstruction().current { response ->
                if (!it.isCancelled) {
                    it.resume(response.asResult())
                }
            }
        }
        // Only a success writes locally, so errors leave the stored values unchanged.
        if (result is LatteResult.Success) {
            updateAttrValueLocal(
                mutableMapOf<String, Any>().apply {
                    this["watch_point"] = result.data.presetPointNum
                    this["watch_point_idle_time"] = result.data.idleTime
                }
            )
        }
        return result
    }

    /**
     * Single-value flow that runs the request on io.
     */
    fun updateWatchPointFlow(watchPoint: WatchPoint) = flow {
        emit(updateWatchPoint(watchPoint))
    }.flowOn(io)

    suspend fun updateWatchPoint(watchPoint: WatchPoint): LatteResult<*> {
        val result = tgRequest {
            deviceFacade.createWatchPointInstruction().update(watchPoint) { ret ->
                if (!it.isCancelled) {
                    it.resume(ret.asResult())
                }
            }
        }
        if (result.isSuccess) {
            // Reads the point back after a successful update so stored values match the device;
            // this read's result is discarded.
            queryWatchPoint()
        }
        return result
    }

    suspend fun querySoundAlarmState(): LatteResult<Boolean> {
        if (deviceProperties.isSupportSoundAlarm.not()) {
            return LatteResult.Error(-99, "Not Supported")
        }
        val result = tgRequest<Boolean> {
            // Uses the same event type 3 as updateSoundAlarmState, so both address one setting.
            deviceFacade.createEventDetectInstruction().current(3) { resp ->
                it.resume(resp.asResult())
            }
        }
        if (result is LatteResult.Success) {
            updateAttrValueLocal(mutableMapOf<String, Any>().apply {
                this["sound_alarm_value"] = result.data
            })
        }
        return result
    }

    fun updateSoundAlarmStateFlow(isOpen: Boolean) = flow {
        emit(updateSoundAlarmState(isOpen))
    }.flowOn(io)

    suspend fun updateSoundAlarmState(isOpen: Boolean): LatteResult<*> {
        if (deviceProperties.isSupportSoundAlarm.not()) {
            return LatteResult.Error(-99, "Not Supported")
        }
        val result = tgRequest {
            deviceFacade.createEventDetectInstruction().update(3, isOpen) { resp ->
                it.resume(resp.asResult())
            }
        }
        if (result is LatteResult.Success) {
            updateAttrValueLocal(mutableMapOf<String, Any>().apply {
                // Stores the requested value, not one read back from the device.
                this["sound_alarm_value"] = isOpen
            })
        }
        return result
    }
}
