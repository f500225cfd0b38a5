package com.braradex.app.device.manager

import com.blankj.utilcode.util.LogUtils
import com.braradex.core.data.database.DaoWrapper
import com.braradex.core.data.database.model.DeviceAttributeEntity
import com.braradex.core.data.database.model.isSupportMicSens
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.result.isSuccess
import com.braradex.core.data.utils.asResult
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.universal.instructions.MicrophoneInstruction
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlin.coroutines.resume

class DeviceFacadeDelegate(
    val deviceFacade: DeviceFacade,
    private val daoWrapper: DaoWrapper,
    private val io: CoroutineDispatcher,
) {
    private val TAG: String = javaClass.simpleName

    private var deviceProperties: DeviceAttributeEntity? = null

    suspend fun updateHumanBodyStatusSuspend(isOpen: Boolean, updateDatabase: Boolean): LatteResult<Boolean> {
        val result = tgRequest<Boolean> {
            deviceFacade.createHumanBodyInstruction().setHumanBodyDetection(isOpen) { resp ->
                if (!it.isCancelled) {
                    // The callback resumes only if the waiting request has not been cancelled.
                    it.resume(resp.asResult())
                }
            }
        }
        // The local copy changes only after the device reports success, so a failed call leaves
        // stored values as they were.
        if (updateDatabase && result.isSuccess) {
            val updateData = mutableMapOf<String, Any>().apply { put("body_det_flag", isOpen) }
            updateAttrValueLocal(updateData)
        }
        return result
    }

    /**
     * Merges [updateData] into the locally stored attribute values and saves the result.
     */
    suspend fun updateAttrValueLocal(updateData: MutableMap<String, Any>) {
        // An empty map skips both the query and the write.
        if (updateData.isEmpty()) return
        val attrValue = queryAttrValue()
        // updateData is added last, so its keys win over stored ones; stored {mic_state=false,
        // mic_sens=3} plus {mic_state=true} gives {mic_state=true, mic_sens=3}.
        val data = mutableMapOf<String, Any>().apply {
            putAll(attrValue.data)
            putAll(updateData)
        }
        // copy keeps every other field of the stored entity and replaces only data.
        val update = attrValue.copy(data = data)
        daoWrapper.deviceAttrValueDao.insertAttrValue(update)
    }

    suspend fun queryMicState() {
        // Without loaded properties nothing is queried or stored.
        val properties = deviceProperties ?: return
        if (!properties.isSupportMicMute()) return
        val microphoneInstruction = deviceFacade.createMicrophoneInstruction()
        val currentSwitchState = tgRequest<MicrophoneInstruction.SwitchStatus> {
            microphoneInstruction.currentStatus { resp ->
                if (!it.isCancelled) {
                    it.resume(resp.asResult())
                }
            }
        }
        LogUtils.d(TAG, "查询设备Mic结果:${currentSwitchState}")
        if (currentSwitchState is LatteResult.Success) {
            val updateData = mutableMapOf<String, Any>().apply {
                // Only ON is stored as true; any other status is stored as false.
                put("mic_state", currentSwitchState.data == MicrophoneInstruction.SwitchStatus.ON)
            }
            updateAttrValueLocal(updateData)
        }
        // Sensitivity is read even when the mic status query failed.
        queryMicSens()
    }

    suspend fun queryMicSens() {
        val properties = deviceProperties
        if (!properties.isSupportMicSens()) return
        val currentSwitchState = tgRequest<Int> {
            deviceFacade.createMicrophoneInstruction().currentSensitivity { resp ->
                if (!it.isCancelled) {
                    it.resume(resp.asResult())
                }
            }
        }
        if (currentSwitchState !is LatteResult.Success) return
        val updateData = mutableMapOf<String, Any>(
            "mic_sens" to currentSwitchState.data
        )
        updateAttrValueLocal(updateData)
    }

    fun updateMicState(isChecked: Boolean): Flow<LatteResult<Boolean>> {
        return flow {
            val result = tgRequest<Boolean> {
                deviceFacade.createMicrophoneInstruction().switchStatus(isChecked) { resp ->
                    if (!it.isCancelled) {
                        it.resume(resp.asResult())
                    }
                }
            }
            // The result is emitted either way; only success updates the local copy.
            if (result.isSuccess) {
                val updateData = mutableMapOf<String, Any>("mic_state" to isChecked)
                updateAttrValueLocal(updateData)
            }
            emit(result)
        }.flowOn(io)
    }

    fun updateMicSens(value: Int): Flow<LatteResult<Boolean>> {
        return flow {
            val result = tgRequest<Boolean> {
                deviceFacade.createMicrophoneInstruction().setSensitivity(value) { resp ->
                    if (!it.isCancelled) {
                        it.resume(resp.asResult())
                    }
                }
            }
            if (result.isSuccess) {
                // Give the device time to apply the new sensitivity before reading it back
                delay(500)
                // The stored mic_sens comes from this read, not from the value that was sent.
                queryMicSens()
            }
            emit(result)
        }
    }

}
