package com.braradex.app.device.manager

import com.blankj.utilcode.util.LogUtils
import com.braradex.core.data.database.DaoWrapper
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.result.isSuccess
import com.braradex.core.data.utils.asResult
import com.brirolin.core.device.manage.DeviceInfoQuery
import com.brirolin.core.device.manage.DeviceTimezone
import com.brirolin.core.universal.instructions.LightsInstruction
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class DeviceFacadeDelegate(
    private val deviceId: String,
    private val daoWrapper: DaoWrapper,
    val TAG: String,
    private val io: CoroutineDispatcher
) {

    /**
     * 更新设备灯光模式
     */
    fun updateLightsMode(mode: LightsInstruction.LightMode) = flow {
        // This flow has no flowOn, so the request runs in the collector's context.
        val result = tgRequest<Boolean> {
            createLightsInstruction(getDeviceFacade()).updateMode(mode) { error ->
                it.resumeWith(Result.success(error.asResult()))
            }
        }
        // The local "lights_mode" attribute is written only on SuccessNone, so a Success result is
        // emitted without updating it.
        if (result is LatteResult.SuccessNone) updateAttrValueLocal(mutableMapOf("lights_mode" to mode.name))
        emit(result)
    }

    /**
     * 更新设备灯光模式
     */
    suspend fun updateLightsModeSuspend(
        mode: LightsInstruction.LightMode,
        updateDatabase: Boolean = true
    ): LatteResult<Boolean> {
        val result = tgRequest<Boolean> {
            createLightsInstruction(getDeviceFacade()).updateMode(mode) { error ->
                it.resumeWith(Result.success(error.asResult()))
            }
        }
        // Passing updateDatabase = false leaves the stored lights mode unchanged even when the
        // request succeeds.
        if (updateDatabase && result is LatteResult.SuccessNone) {
            updateAttrValueLocal(mutableMapOf("lights_mode" to mode.name))
        }
        return result
    }

    /**
     * count is the number of extra attempts after the first, so count 2 allows up to three
     * requests, retried at once with no delay, and the last failure is returned.
     */
    suspend fun queryDeviceSwitch(count: Int = 0): LatteResult<Boolean> {
        val result = tgRequest<Boolean> {
            createBasicInstruction(getDeviceFacade()).queryDeviceSwitch { error ->
                it.resumeWith(Result.success(error.asResult()))
            }
        }
        LogUtils.i(TAG, "查询设备开关状态$deviceId ---> $result")
        // Only a Success result carries the switch state, so only it is written to the device
        // table.
        if (result is LatteResult.Success) {
            daoWrapper.deviceDao.updateOpenState(deviceId, result.data)
        } else if (count > 0) {
            // 查询失败时按剩余次数重试
            return queryDeviceSwitch(count - 1)
        }
        return result
    }

    /**
     * 更新设备开关状态
     */
    fun updateDeviceSwitch(isChecked: Boolean) = flow {
        val result = tgRequest<Boolean> {
            createBasicInstruction(getDeviceFacade()).updateDeviceSwitch(isChecked) { error ->
                it.resumeWith(Result.success(error.asResult()))
            }
        }
        if (result.isSuccess()) daoWrapper.deviceDao.updateOpenState(getDeviceId(), isChecked)
        emit(result)
    }.flowOn(io)

    /**
     * 同步设备时区
     */
    suspend fun queryTimeZone(): LatteResult<DeviceTimezone> {
        val result = tgRequest<DeviceTimezone> {
            DeviceInfoQuery.requireTimezone(getDeviceId()) { error ->
                it.resumeWith(Result.success(error.asResult()))
            }
        }
        if (result is LatteResult.Success) {
            val content = result.data
            val timeZone = content.timezone
            val deviceTime = content.deviceTime
            // A null timezone or device time is stored as an empty string, overwriting any earlier
            // value.
            updateAttrValueLocal(
                mutableMapOf(
                    "device_time_zone" to (timeZone ?: ""),
                    "device_time" to (deviceTime ?: "")
                )
            )
        }
        return result
    }

    /**
     * 更新设备时区信息
     */
    fun updateTimeZone(timeZone: String): Flow<LatteResult<Boolean>> {
        // Only the request result is emitted, and no local attribute is updated.
        return flow {
            val result = tgRequest<Boolean> {
                DeviceInfoQuery.updateTimezone(deviceId, timeZone) { error ->
                    it.resumeWith(Result.success(error.asResult()))
                }
            }
            emit(result)
        }.flowOn(io)
    }
}
