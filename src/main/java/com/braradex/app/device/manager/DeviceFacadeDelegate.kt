package com.braradex.app.device.manager

import androidx.core.util.Consumer
import com.blankj.utilcode.util.LogUtils
import com.braradex.app.device.utils.convertEntity
import com.braradex.core.data.database.DaoWrapper
import com.braradex.core.data.database.model.DeviceAttributeEntity
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.brirolin.core.device.facade.ConnectStatus
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.device.facade.Status
import com.brirolin.core.universal.instructions.BasicInstruction
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class DeviceFacadeDelegate(val deviceId: String, private val daoWrapper: DaoWrapper) {

    val TAG = "DeviceFacadeDelegate"
    
    val deviceFacade: DeviceFacade = DeviceFacade(deviceId)

    private val queryAttributeState = AtomicBoolean(false)

    var deviceProperties: DeviceAttributeEntity? = null

    var observeConnectStatus: ((ConnectStatus) -> Boolean)? = null

    private val io: CoroutineDispatcher = Dispatchers.IO

    private val coroutineScope = CoroutineScope(SupervisorJob() + io)

    private fun queryAttributeByDao() {
        coroutineScope.launch {
            // This load runs asynchronously on IO. Until it finishes, deviceProperties is null, so
            // an early queryAttribute call queries the device instead of using the stored row.
            deviceProperties = daoWrapper.deviceAttributeDao.getAttribute(deviceId)
        }

    }

    private val selfObserveConnectStatus = Consumer<ConnectStatus> {
        // A true return from the external observer consumes the event, so the base status query
        // below is skipped for it.
        if (observeConnectStatus?.invoke(it) == true) {
            return@Consumer
        }
        if (it.status == Status.SUCCESS) {
            coroutineScope.launch {
                queryBaseStatus()
            }

        }
    }

    init {
        deviceFacade.observeConnectStatus(selfObserveConnectStatus)
        queryAttributeByDao()
    }

    /**
     * @param loadBaseInfo 是否加载基础状态
     * @param needUpdate 是否需要更新
     */
    suspend fun queryAttribute(loadBaseInfo: Boolean = false, needUpdate: Boolean = false) {

        // queryAttributeState is set by the first call and never cleared here, so later calls
        // return early unless needUpdate is true, even when that first query failed.
        LogUtils.d(TAG, deviceFacade.deviceId + "查询设备能力 queryAttributeState:" + queryAttributeState.get() + " deviceProperties: " + (deviceProperties == null) + " loadBaseInfo:" + loadBaseInfo + " needUpdate:" + needUpdate)

        // 第一次初始化
        if (needUpdate || queryAttributeState.compareAndSet(false, true)) {
            // 如果 DAO 里面能拿到的话，就用 DAO 的
            if (!needUpdate && deviceProperties != null) {
                if (!loadBaseInfo) {
                    return
                }
                queryBaseStatus()
                return
            }
        } else {
            // 如果已经进入初始化流程之后，就直接 return
            return
        }

        LogUtils.i(TAG, "准备查询设备[" + deviceFacade.deviceId + "]能力集")
        val result = tgRequest<BasicInstruction.DeviceProperties> { continuation ->
            createBasicInstruction(deviceFacade).queryProperties { resp ->
                continuation.resumeWith(Result.success(asResult(resp)))
            }
        }

        // On failure nothing is stored and deviceProperties keeps its previous value.
        if (result is LatteResult.Success) {
            convertSaveToDao(result.data, loadBaseInfo)
        }
    }

    private suspend fun convertSaveToDao(properties: BasicInstruction.DeviceProperties, loadBaseInfo: Boolean = false) {
        val entity = convertEntity(properties, deviceId)
        LogUtils.d(TAG, "将功能集保存到表中:: $entity")
        // Assigned before the insert, so readers see the new entity even while the row is still
        // being written.
        deviceProperties = entity
        daoWrapper.deviceAttributeDao.insertAttribute(entity)

        if (!loadBaseInfo) {
            return
        }
        queryBaseStatus()
    }


}
