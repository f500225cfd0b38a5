package com.braradex.app.device.manager

import androidx.core.util.Consumer
import com.blankj.utilcode.util.LogUtils
import com.braradex.core.data.database.DaoWrapper
import com.braradex.core.data.database.model.DeviceAttributeValueEntity
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.result.isSuccess
import com.braradex.core.data.utils.asResult
import com.brirolin.core.device.facade.ConnectStatus
import com.brirolin.core.device.facade.DeviceFacade
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class DeviceFacadeDelegate(
    private val deviceId: String,
    private val daoWrapper: DaoWrapper,
    private val io: CoroutineDispatcher,
    devicePid : String
)  {
    private val TAG = "DFD_$devicePid"

    val deviceFacade = DeviceFacade(deviceId)

    private val queryAttributeState = AtomicBoolean(true)
    private val selfObserveConnectStatus = Consumer<ConnectStatus> {
        LogUtils.d(TAG, "DeviceFacadeDelegate selfObserveConnectStatus: $deviceId status=$it")
    }

    /**
     * The flow is cold: each collection sends a new request, run on io.
     */
    fun updateDisableSleep(): Flow<LatteResult<*>> = flow {
        emit(tgRequest { callback -> updateDisableSleepAction.invoke(callback) })
    }.flowOn(io)

    fun updateEnableSleep(): Flow<LatteResult<*>> = flow {
        emit(tgRequest { callback -> updateEnableSleepAction.invoke(callback) })
    }.flowOn(io)

    fun callAnswer()  {
        createCallInstruction(deviceFacade).answered {
            LogUtils.d(TAG, "callAnswer answered it:" + it)
        }
    }

    fun callReject()  {
        createCallInstruction(deviceFacade).rejected {
            LogUtils.d(TAG, "callReject rejected it:" + it)
        }
    }

    fun callHangup() : Flow<LatteResult<*>> = flow {
        emit(tgRequest { callback -> callHangupAction.invoke(callback) })
    }.flowOn(io)

    suspend fun queryScreenConfig() {
        val result = tgRequest<Int> { continuation ->
            deviceFacade.createScreenInstruction().current {
                // The callback can arrive after the caller has cancelled; this check skips the
                // resume in that case.
                if (!continuation.isCancelled) {
                    continuation.resumeWith(Result.success(it.asResult()))
                }
            }
        }
        // A failed query leaves the stored value unchanged.
        if (result is LatteResult.Success) {
            updateAttrValueLocal(mutableMapOf("screen_off_time" to result.data))
        }
    }

    fun updateScreenOffTimeFlow(time: Int): Flow<LatteResult<*>> {
        return flow {
            val result = tgRequest { updateScreenOffTimeAction.invoke(it, time) }
            val isSuccess = result.isSuccess()
            // The local screen_off_time is written only after the device reports success, so the
            // cache never holds a value the device rejected.
            if (isSuccess) {
                updateAttrValueLocal(mutableMapOf("screen_off_time" to time))
            }
            emit(result)
        }.flowOn(io)
    }

    private suspend fun queryAttrValue(): DeviceAttributeValueEntity {
        // With no stored row, an entity with an empty map is returned instead of null.
        return daoWrapper.deviceAttrValueDao.getAttrValue(deviceId) ?: DeviceAttributeValueEntity(deviceId, mutableMapOf())
    }

    /**
     * Suspends until the action resumes the continuation. The action must resume it exactly once:
     * a second resume throws, and without any resume the caller waits until cancelled.
     */
    private suspend fun <T> tgRequest(action: (CancellableContinuation<LatteResult<T>>) -> Unit): LatteResult<T> =
        suspendCancellableCoroutine {
            action.invoke(it)
        }
    private fun <T> tgRequestFlow(action: ((T) -> Unit) -> Unit): Flow<T> =
        callbackFlow {
            action.invoke { trySend(it) }
            this@callbackFlow.awaitClose()
        }.flowOn(io).conflate()

    fun connect() {
        // Skips the call while already connected, so repeated calls do not start a second
        // connection.
        if (!isConnected()) {
            LogUtils.i(TAG, "connect deviceId:${deviceFacade.deviceId}")
            deviceFacade.connect()
        }
    }

    fun isConnected(): Boolean {
        return deviceFacade.connected()
    }

    fun disconnect() {
        LogUtils.e(TAG, "DeviceFacadeDelegate disconnect: ${deviceFacade.deviceId}")
        queryAttributeState.set(false)
        deviceFacade.disconnect()
        deviceFacade.observeConnectStatus(selfObserveConnectStatus)
    }
}
