package com.braradex.app.device.manager

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.braradex.core.data.database.model.DeviceAttributeEntity
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.brirolin.core.value.added.service.Services
import com.brirolin.core.value.added.service.ValueAddedService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlin.coroutines.resume

// This file shows part 2 of the class DeviceFacadeDelegate: the base status sweep,
// the service flow and the service lookup with its local attribute update.
// Members used here but declared in other parts:
//   suspend fun queryDeviceSwitch(index: Int = 0)
//   suspend fun querySDCardState(index: Int = 0)
//   suspend fun queryMicState()
//   suspend fun queryAutoTracking()
//   suspend fun queryStatusLight()
//   suspend fun queryMDCapabilities()
//   suspend fun queryHumanBodyStatus()
//   suspend fun queryTurnVol()
//   suspend fun queryAlarmBuzzerStatus()
//   suspend fun queryBatteryLevel()
//   suspend fun queryRecordingConfig()
//   suspend fun queryPictureMode()
//   suspend fun queryTimeZone(): LatteResult<DeviceTimezone>
//   suspend fun querySoundAlarmState(): LatteResult<Boolean>
//   suspend fun querySleepInstruction()
//   fun queryBatteryStrategy(): Flow<LatteResult<BatteryStrategyInstruction.BatteryStrategy>>
//   suspend fun queryPIRSensitivity()
//   suspend fun queryAIFunctionSwitch()
//   suspend fun queryScreenConfig()
//   suspend fun <T> tgRequest(action: (CancellableContinuation<in LatteResult<out T>>) -> Unit): LatteResult<out T>
//   suspend fun updateAttrValueLocal(values: Map<String, Boolean>)
class DeviceFacadeDelegate constructor(
    val deviceId: String,
) {

    val TAG: String = DeviceFacadeDelegate::class.java.simpleName

    private val io: CoroutineDispatcher = Dispatchers.IO
    private val coroutineScope = CoroutineScope(io)
    var deviceProperties: DeviceAttributeEntity? = null
        private set
    /**
     * 基本信息查询
     */
    private suspend fun queryBaseStatus() {
        // Without properties the sweep does nothing, and the `!!` reads below depend on this
        // check.
        if (deviceProperties == null) return
        // Each query is awaited in turn, so they run one after another in this order.
        coroutineScope {
            queryDeviceSwitch()
            querySDCardState()
            queryMicState()
            queryService()
            // Capability-gated queries run only when the device reports that feature.
            if (deviceProperties!!.isSupportAutoTracking) {
                queryAutoTracking()
            }
            if (deviceProperties!!.isSupportStatusLed) {
                queryStatusLight()
            }
            queryMDCapabilities()
            queryHumanBodyStatus()
            if (deviceProperties!!.isSupportTurnVol) {
                queryTurnVol()
            }
            queryAlarmBuzzerStatus()
            queryBatteryLevel()
            queryRecordingConfig()
            queryPictureMode()
            queryTimeZone()
            querySoundAlarmState()
            querySleepInstruction()
            queryBatteryStrategy()
            queryPIRSensitivity()
            queryAIFunctionSwitch()
            queryScreenConfig()
            if (deviceProperties!!.isSupportBattery) {
                LogUtils.d(TAG, "低功耗设备有: ${deviceProperties!!.deviceId}")
            }
        }
    }


    /**
     * The flow emits exactly one result, and `flowOn` moves the request onto the IO dispatcher.
     */
    fun queryServiceFlow(): Flow<LatteResult<Pair<Boolean, Boolean>>> = flow {
        emit(queryService())
    }.flowOn(io)

    suspend fun queryService(): LatteResult<Pair<Boolean, Boolean>> =
        when (val result = tgRequest<Services> {
            ValueAddedService.queryServiceOfDevice(deviceId, 2) { resp ->
                it.resume(asResult(resp))
            }
        }) {
            is LatteResult.Success -> {
                LogUtils.d(TAG, "queryService Success：${GsonUtils.toJson(result.data)}")
                var isOpenService = false
                var isOpenStorage = false
                // A traffic limitMode alone marks the service open but keeps scanning, since a
                // later entry may still carry storage. The first non-empty recordingMode sets both
                // flags and ends the loop. A null or empty service list leaves both false.
                for (service in result.data.services.orEmpty()) {
                    service.abilities?.traffic?.limitMode?.let {
                        isOpenService = true
                    }
                    if (!service.abilities?.storage?.recordingMode.isNullOrEmpty()) {
                        isOpenService = true
                        isOpenStorage = true
                        break
                    }
                }
                LogUtils.i(TAG, "device[${deviceId}] 开通了云存: $isOpenStorage")
                val map = mutableMapOf<String, Boolean>(
                    "is_open_service" to isOpenService, "is_open_storage" to isOpenStorage
                )
                // The local attributes are updated with both flags before the pair is returned, so
                // callers that read local attributes see the same values.
                updateAttrValueLocal(map)
                LatteResult.Success(Pair(isOpenService, isOpenStorage))
            }

            is LatteResult.Error -> {
                // Errors pass through unchanged, and local attributes are not touched.
                result
            }

            else -> {
                // Any result that is neither Success nor Error becomes Error with code -99.
                LatteResult.Error(-99, "unknown error")
            }
        }

}
