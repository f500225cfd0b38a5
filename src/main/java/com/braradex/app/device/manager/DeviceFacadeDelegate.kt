/*
 * Wraps one device's DeviceFacade and mirrors its state into two stored rows: the capability
 * entity (deviceProperties, saved through deviceAttributeDao) and a key-value settings map saved
 * through deviceAttrValueDao. tgRequest turns each callback-style instruction into a suspending
 * LatteResult. Query methods store a Success into the map, and update methods send a change and,
 * on a result they accept, write the requested value. Construction registers a connect-status
 * observer and starts loading the stored capability row. queryAttribute fetches capabilities once
 * per connection, queryBaseStatus then runs the queries one after another, and every map write
 * goes through updateAttrValueLocal, which merges under a mutex.
 */
package com.braradex.app.device.manager

import androidx.core.util.Consumer
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.braradex.app.device.domain.UpdatePresetPointUseCase
import com.braradex.app.device.utils.convertEntity
import com.braradex.core.data.database.DaoWrapper
import com.braradex.core.data.database.model.DeviceAttributeEntity
import com.braradex.core.data.database.model.DeviceAttributeValueEntity
import com.braradex.core.data.database.model.isSupportMicSens
import com.braradex.core.data.database.model.isSupportSoundAlarm
import com.braradex.core.data.database.model.isSupportWatchPos
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.result.LatteResult.Error
import com.braradex.core.data.result.LatteResult.Success
import com.braradex.core.data.result.isSuccess
import com.braradex.core.data.utils.asResult
import com.brirolin.core.device.facade.ConnectStatus
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.device.facade.Status
import com.brirolin.core.device.manage.DeviceInfoQuery
import com.brirolin.core.device.manage.DeviceTimezone
import com.brirolin.core.universal.instructions.AiDetectInstruction
import com.brirolin.core.universal.instructions.BasicInstruction
import com.brirolin.core.universal.instructions.BatteryStrategyInstruction
import com.brirolin.core.universal.instructions.LightsInstruction
import com.brirolin.core.universal.instructions.MicrophoneInstruction
import com.brirolin.core.universal.instructions.MotionDetectInstruction
import com.brirolin.core.universal.instructions.MotionTrackInstruction
import com.brirolin.core.universal.instructions.NightVisionInstruction
import com.brirolin.core.universal.instructions.PIRInstruction
import com.brirolin.core.universal.instructions.PictureInstruction
import com.brirolin.core.universal.instructions.PresetInstruction
import com.brirolin.core.universal.instructions.RecordingInstruction
import com.brirolin.core.universal.instructions.StorageInstruction
import com.brirolin.core.universal.instructions.StorageInstruction.SdCardState
import com.brirolin.core.universal.instructions.WatchPointInstruction.WatchPoint
import com.brirolin.core.value.added.service.Services
import com.brirolin.core.value.added.service.ValueAddedService
import com.tg.appcommon.android.Packet
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class DeviceFacadeDelegate(@get:JvmName("deviceId") val deviceId: String, private val daoWrapper: DaoWrapper) {

    val TAG = "DeviceFacadeDelegate"
    
    /**
     * Each delegate builds its own DeviceFacade for deviceId, and the observer registration in
     * init, connect and disconnect all act on this one instance.
     */
    @get:JvmName("deviceFacade") val deviceFacade: DeviceFacade = DeviceFacade(deviceId)

    // Accessor forms some callers use.
    fun getDeviceId() = deviceId
    fun getDeviceFacade() = deviceFacade
    /**
     * Same effect as assigning observeConnectStatus. Passing null removes the external listener,
     * so every event falls through to the built-in handling. Because the property's JVM setter is
     * renamed to observeConnectStatus, this function's JVM name does not clash with it.
     */
    fun setObserveConnectStatus(observer: ((ConnectStatus) -> Boolean)?) { observeConnectStatus = observer }

    /**
     * Guards the one-per-connection capability query. queryAttribute flips it from false to true
     * on its first non-forced call, and only disconnect sets it back to false.
     */
    private val queryAttributeState = AtomicBoolean(false)

    /**
     * Capability entity that gates most queries; null means the capabilities are not known yet, so
     * the gated queries skip. It is set either by the DAO load at construction, only while still
     * null, or by convertSaveToDao after a device query.
     */
    var deviceProperties: DeviceAttributeEntity? = null

    /**
     * Optional external listener that selfObserveConnectStatus consults before its own handling of
     * each connect-status event.
     */
    @set:JvmName("observeConnectStatus") var observeConnectStatus: ((ConnectStatus) -> Boolean)? = null

    private val io: CoroutineDispatcher = Dispatchers.IO

    /**
     * SupervisorJob keeps a failure in one launched job from cancelling the scope, so later
     * connect events can still launch work. Every launch here runs on Dispatchers.IO.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + io)

    /**
     * Serialises the read-merge-write in updateAttrValueLocal for this instance only; another
     * delegate for the same deviceId has its own lock.
     */
    private val attrValueMutex = Mutex()

    /**
     * Called only from init. getAttribute's result, even a null one, is assigned only while the
     * field is still null.
     */
    private fun queryAttributeByDao() {
        coroutineScope.launch {
            // This load runs asynchronously on IO. Until it finishes, deviceProperties is null, so
            // an early queryAttribute call queries the device instead of using the stored row
            // (whose answer this late load must not overwrite).
            val stored = daoWrapper.deviceAttributeDao.getAttribute(deviceId)
            if (deviceProperties == null) deviceProperties = stored
        }

    }

    /**
     * Registered with deviceFacade in init and again in connect. Launching returns at once, so the
     * status callback does not wait for the suspend work started on the IO scope.
     */
    private val selfObserveConnectStatus = Consumer<ConnectStatus> {
        // A true return from the external observer consumes the event, so the capability and base
        // status query below is skipped for it.
        if (observeConnectStatus?.invoke(it) == true) {
            return@Consumer
        }
        // Statuses other than Status.SUCCESS get no further handling here.
        if (it.status == Status.SUCCESS) {
            coroutineScope.launch {
                observeSelfConnectStatus()
            }

        }
    }

    /**
     * The observer is registered before the DAO load starts, and that load is asynchronous. A
     * connection event can therefore arrive while deviceProperties is still null.
     */
    init {
        deviceFacade.observeConnectStatus(selfObserveConnectStatus)
        queryAttributeByDao()
    }

    /**
     * @param loadBaseInfo 是否加载基础状态
     * @param needUpdate 是否需要更新
     */
    suspend fun queryAttribute(loadBaseInfo: Boolean = false, needUpdate: Boolean = false) {

        // With needUpdate true, the flag check is skipped, the device is always queried, and the
        // flag is left as it was. With needUpdate false, the first call after construction or
        // disconnect sets the flag. If deviceProperties is already loaded, that call returns, or
        // runs queryBaseStatus when loadBaseInfo is true; otherwise it queries the device. Every
        // later non-forced call returns at once until disconnect clears the flag, even if that
        // device query failed.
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
                continuation.resumeWith(Result.success(resp.asResult()))
            }
        }

        // On a non-Success result nothing is stored and no base status is queried, so
        // deviceProperties keeps whatever the DAO load put there.
        if (result is LatteResult.Success) {
            convertSaveToDao(result.data, loadBaseInfo)
        }
    }

    /**
     * The in-memory entity and the stored row get the same converted value. queryBaseStatus runs
     * only after insertAttribute returns, and only when loadBaseInfo is true.
     */
    private suspend fun convertSaveToDao(properties: BasicInstruction.DeviceProperties, loadBaseInfo: Boolean = false) {
        val entity = convertEntity(properties, deviceId)
        LogUtils.d(TAG, "将功能集保存到表中:: $entity")
        deviceProperties = entity
        daoWrapper.deviceAttributeDao.insertAttribute(entity)

        if (!loadBaseInfo) {
            return
        }
        queryBaseStatus()
    }

    /**
     * 基本信息查询
     */
    private suspend fun queryBaseStatus() {
        // The batch uses deviceProperties for its !! support checks, so it does nothing until
        // capabilities are known.
        if (deviceProperties == null) return
        // None of the calls inside is launched, so they run strictly one after another. An
        // exception thrown by one ends the batch and propagates to the caller.
        coroutineScope {
            queryDeviceSwitch()
            querySDCardState()
            queryMicState()
            queryService()
            // deviceProperties is read again for each check, so each check sees any reassignment
            // made while earlier queries were suspended.
            if (deviceProperties!!.isSupportAutoTracking()) {
                queryAutoTracking()
            }
            if (deviceProperties!!.isSupportStatusLed()) {
                queryStatusLight()
            }
            queryMDCapabilities()
            queryHumanBodyStatus()
            if (deviceProperties!!.isSupportTurnVol()) {
                queryTurnVol()
            }
            queryAlarmBuzzerStatus()
            queryBatteryLevel()
            queryRecordingConfig()
            queryPictureMode()
            queryTimeZone()
            querySoundAlarmState()
            querySleepInstruction()
            // queryBatteryStrategy returns a cold flow. collect runs it here so its result is
            // stored like the others; the emitted value itself is discarded.
            queryBatteryStrategy().collect()
            queryPIRSensitivity()
            queryAIFunctionSwitch()
            queryScreenConfig()
            // Only logs. queryBatteryLevel above carries its own battery support check.
            if (deviceProperties!!.isSupportBattery()) {
                LogUtils.d(TAG, "低功耗设备有: ${deviceProperties!!.deviceId}")
            }
        }
    }


    /**
     * Single-emission wrapper; the query runs on IO each time the flow is collected.
     */
    fun queryServiceFlow(): Flow<LatteResult<Pair<Boolean, Boolean>>> = flow {
        emit(queryService())
    }.flowOn(io)

    /**
     * The Success pair is (isOpenService, isOpenStorage), and both values are also written to the
     * stored map.
     */
    suspend fun queryService(): LatteResult<Pair<Boolean, Boolean>> =
        when (val result = tgRequest<Services> {
            // The argument 2 is passed through unchanged, and the callback result is converted
            // with asResult.
            ValueAddedService.queryServiceOfDevice(deviceId, 2) { resp ->
                it.resume(resp.asResult())
            }
        }) {
            is LatteResult.Success -> {
                LogUtils.d(TAG, "queryService Success：${GsonUtils.toJson(result.data)}")
                var isOpenService = false
                var isOpenStorage = false
                // A null services list counts as empty and gives (false, false), which is still
                // stored. A service with a traffic limitMode sets only isOpenService. The first
                // service with a non-empty recordingMode sets both flags and stops the loop.
                // Example: a service with only a limitMode, then one with a recordingMode, gives
                // (true, true); the first service alone gives (true, false).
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
                // Both keys are written on every Success, so a later (false, false) replaces
                // earlier true values.
                updateAttrValueLocal(map)
                LatteResult.Success(Pair(isOpenService, isOpenStorage))
            }

            is LatteResult.Error -> {
                result
            }

            else -> {
                // Any LatteResult that is neither Success nor Error, such as SuccessNone, is
                // reported as Error -99.
                LatteResult.Error(-99, "unknown error")
            }
        }

    /**
     * Stores the reported volume under speaker_volume. A failed read leaves the previous value in
     * place.
     */
    suspend fun queryTurnVol() {
        with(tgRequest<Int> { cont ->
            deviceFacade.createSpeakerInstruction().currentVolume { vol ->
                LogUtils.d(TAG,"queryTurnVol deviceFacade=====> $vol")
                cont.resume(vol.asResult())
            }
        }) {
            if (this is Success){
                updateAttrValueLocal(mutableMapOf<String, Any>("speaker_volume" to data ) )
            }
        }
    }

    /**
     * The read-back runs whatever setVolume returned, so the cached volume follows the device even
     * after a failed set. The emitted value is the set result, not the read-back.
     */
    fun updateTurnVol(volume: Int): Flow<LatteResult<Boolean>> = flow {
        val updateRet = tgRequest<Boolean> { cont ->
            deviceFacade.createSpeakerInstruction().setVolume(volume) { resp ->
                cont.resume(resp.asResult())
            }
        }
        // Refresh the cached volume before reporting the update result
        queryTurnVol()
        emit(updateRet)
    }.flowOn(io)

    /**
     * 查询SD卡信息
     */
    suspend fun querySDCardState(count: Int = 2): LatteResult<SdCardState> {
        // count is the number of retries left, so the default 2 allows up to three requests.
        // Example: three Errors in a row issue three requests and return the third Error. A result
        // that is neither Success nor Error returns at once without a retry. The returns inside
        // apply leave the whole function.
        return tgRequest<SdCardState> { cont ->
            deviceFacade.createStorageInstruction().state { resp ->
                if (!cont.isCancelled) {
                    cont.resume(resp.asResult())
                }
            }
        }.apply {
            LogUtils.d(TAG,"查询SD卡状态 result:$this")
            if (this !is Success) {
                if (this is Error && count > 0) {//失败重试
                    return querySDCardState(count - 1)
                }
                return this
            }
            // Stores the state enum's name, not the enum, alongside total and free.
            updateAttrValueLocal(mutableMapOf<String, Any?>(
                "sd_state" to data.state.name,
                "sd_total" to data.total,
                "sd_free" to data.free
            ))
        }
    }

    fun formatSDCardFlow(): Flow<LatteResult<Boolean>> = flow { emit(formatSDCard()) }.flowOn(io)

    /**
     * sdState is read from the stored map before the FORMATING marker is written, and a missing or
     * non-String value falls back to NORMAL. FORMATING is stored before the request, so readers of
     * the row see the format in progress. Only a SuccessNone result leaves FORMATING in place; any
     * other result, including Success, writes back the earlier state.
     */
    suspend fun formatSDCard(): LatteResult<Boolean> = queryAttrValue().run {
        val sdState = data["sd_state"] as? String ?: StorageInstruction.State.NORMAL.name
        updateAttrValueLocal(mutableMapOf<String, Any>(
            "sd_state" to StorageInstruction.State.FORMATING.name))
        tgRequest<Boolean> { cont ->
            deviceFacade.createStorageInstruction().format { resp ->
                cont.resume(resp.asResult())
            }
        }.apply {
            // Restore the previous state if formatting did not succeed
            if (this !is LatteResult.SuccessNone) {
                updateAttrValueLocal(mutableMapOf<String, Any>("sd_state" to sdState))
            }
        }
    }

    // Queries and updates for battery level, auto tracking and the status light.
    private suspend fun queryBatteryLevel() {
        // Returns without querying or writing anything unless deviceProperties is set and reports
        // battery support.
        deviceProperties?.takeIf { it.isSupportBattery() } ?: return
        val result = tgRequest {
            createBatteryLevelInstruction(getDeviceFacade()).current { data ->
                it.resume(data.asResult())
            }
        }
        LogUtils.d(TAG, "queryBatteryLevel result:$result")
        // On failure all three keys are set to -1 rather than left alone, so the map does not keep
        // an earlier reading next to a failed query.
        val data: MutableMap<String, Any> = if (result is LatteResult.Success) {
            mutableMapOf(
                Pair("battery_level", result.data.level),
                Pair("battery_mode", result.data.mode),
                Pair("battery_low", result.data.low)
            )
        } else {
            mutableMapOf(
                Pair("battery_level", -1),
                Pair("battery_low", -1),
                Pair("battery_mode", -1)
            )
        }
        updateAttrValueLocal(data)
    }

    suspend fun queryAutoTracking() {
        // Only requires deviceProperties to be non-null. The auto-tracking support check is made
        // by queryBaseStatus before it calls here, so direct callers bypass that check.
        deviceProperties ?: return LogUtils.e(TAG, "queryAutoTracking 没有找到设备能力")
        LogUtils.d(TAG, "queryAutoTracking 开始查询AutoTracking")
        val result = tgRequest { continuation ->
            createMotionTrackInstruction(getDeviceFacade()).current { status ->
                continuation.resume(status.asResult())
            }
        }
        LogUtils.d(TAG, "查询AutoTracking结束:$result")
        // Stored as a Boolean that is true only for MotionTrackInstruction.Status.ON and false for
        // any other status.
        if (result is LatteResult.Success) {
            val data: MutableMap<String, Any> = mutableMapOf(
                Pair("auto_tracking", result.data == MotionTrackInstruction.Status.ON)
            )
            updateAttrValueLocal(data)
        }

    }

    fun updateAutoTracking(isOpen: Boolean): Flow<LatteResult<Boolean>> = flow {
        val result = tgRequest<Boolean> { continuation ->
            createMotionTrackInstruction(getDeviceFacade()).update(isOpen) { resp ->
                continuation.resume(resp.asResult())
            }
        }
        // Only a SuccessNone result writes auto_tracking; the result is emitted either way.
        if (result is LatteResult.SuccessNone) {
            val data: MutableMap<String, Any> = mutableMapOf(
                Pair("auto_tracking", isOpen)
            )
            updateAttrValueLocal(data)
        }
        emit(result)
    }.flowOn(io)

    suspend fun queryStatusLight() {
        // As with queryAutoTracking, only a non-null deviceProperties is required here, and the
        // status-LED support check lives in queryBaseStatus.
        deviceProperties ?: return LogUtils.e(TAG, "queryStatusLight 没有找到设备能力")
        val result = tgRequest { continuation ->
            createLedInstruction(getDeviceFacade()).current { status ->
                continuation.resume(status.asResult())
            }
        }
        LogUtils.d(TAG, "queryStatusLight 查询指示灯:$result")
        // status-led is stored as result.data as received, while updateStatusLight stores a
        // Boolean under the same key.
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
        // Accepts both SuccessNone and Success before writing status-led, unlike
        // updateAutoTracking, which accepts only SuccessNone.
        if (result is LatteResult.SuccessNone || result is LatteResult.Success) {
            val data: MutableMap<String, Any> =
                mutableMapOf(
                    Pair("status-led", isOpen)
                )
            updateAttrValueLocal(data)
        }
        emit(result)
    }.flowOn(io)

    // -------------------- 变焦 --------------------

    suspend fun queryCurZoomValue() {
        // The argument 0 is passed through unchanged. The value is stored as a Float under
        // zoom_value. queryBaseStatus does not call this, so it runs only when called directly.
        val result = tgRequest<Float> { cont ->
            createZoomInstruction(getDeviceFacade()).current(0) { resp ->
                cont.resumeWith(Result.success(resp.asResult()))
            }
        }
        if (result is LatteResult.Success) {
            updateAttrValueLocal(mutableMapOf("zoom_value" to result.data))
        }
    }

    // -------------------- 预设 --------------------

    suspend fun queryPresetAbility() {
        // Returns without storing anything when capabilities are unknown or lack preset support.
        val props = deviceProperties ?: return
        if (!props.isSupportPTZPresetPos()) return

        // 查询失败时使用的默认预设能力
        var map: Map<String, Any> = mutableMapOf(
            "ability_max" to 256,
            "ability_type" to PresetInstruction.PresetType.BY_INDEX_NO_NAME.name
        )
        // A failed request, a non-Success result or an exception all keep the default map. Once
        // support is confirmed, ability_max and ability_type are therefore always written.
        try {
            val result = tgRequest<PresetInstruction.Ability> { cont ->
                createPresetInstruction(getDeviceFacade()).ability { resp ->
                    cont.resumeWith(Result.success(resp.asResult()))
                }
            }
            if (result is LatteResult.Success) {
                val ability = result.data
                map = mutableMapOf(
                    "ability_max" to ability.max,
                    "ability_type" to ability.type.name
                )
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "queryPresetAbility error:$e")
        }
        updateAttrValueLocal(map)
    }

    /**
     * abilityTypeName is matched against PresetType names exactly, so the ability_type name stored
     * by queryPresetAbility maps back to its enum. Nothing is written to the stored map here; the
     * use case's result is emitted as is.
     */
    fun updatePreset(abilityTypeName: String, index: Int): Flow<LatteResult<*>> = flow {
        // 依据 abilityType 名称查找 PresetType，找不到时使用 BY_INDEX_NO_NAME
        val type = PresetInstruction.PresetType.values().firstOrNull { it.name == abilityTypeName }
            ?: PresetInstruction.PresetType.BY_INDEX_NO_NAME
        // A new use case is created for each collection of the flow.
        val updatePresetPointUseCase: UpdatePresetPointUseCase = UpdatePresetPointUseCase()
        // index is narrowed with toShort, which keeps the low 16 bits: 40000 becomes -25536. The
        // last two fields of the point are passed as null.
        val point = PresetInstruction.PresetPoint(
            type,
            (index).toShort(),
            null,
            null
        )
        emit(updatePresetPointUseCase(deviceFacade, point))
    }.flowOn(io)

    // -------------------- 蜂鸣器 --------------------

    suspend fun queryAlarmBuzzerStatus() {
        // A null deviceProperties does not block the query. Only a loaded entity that reports no
        // buzzer support skips it.
        val props = deviceProperties
        if (props != null && !props.isSupportBuzzer()) return

        val result = tgRequest<Boolean> { cont ->
            createAlarmInstruction(getDeviceFacade()).currentBuzzerStatus { resp ->
                cont.resumeWith(Result.success(resp.asResult()))
            }
        }
        if (result is LatteResult.Success) {
            updateAttrValueLocal(mutableMapOf("is_alarm_sound" to result.data))
        }
    }

    fun updateAlarmBuzzerStatus(isOpen: Boolean): Flow<LatteResult<Boolean>> = flow {
        // Only a SuccessNone result writes is_alarm_sound.
        var result = tgRequest<Boolean>({ cont ->
            createAlarmInstruction(getDeviceFacade()).setBuzzerStatus(isOpen) { resp ->
                cont.resumeWith(Result.success(resp.asResult()))
            }
        })
        if (result is LatteResult.SuccessNone) {
            updateAttrValueLocal(mutableMapOf("is_alarm_sound" to isOpen))
        }
        emit(result)
    }.flowOn(io)

    /**
     * Local only: no request goes to the device, and alarm_sound_id is just merged into the stored
     * map.
     */
    suspend fun updateAlarmTone(id: Int) {
        updateAttrValueLocal(mutableMapOf("alarm_sound_id" to id))
    }

    // Reads and changes the recording, sleep and picture settings of the device
    // and mirrors them into the local attribute values.
    suspend fun queryRecordingConfig() {
        // Mode and quality are stored as enum names, the same form updateRecordingConfig writes.
        val result = tgRequest<RecordingInstruction.RecordingConfigure> { continuation ->
            createRecordingInstruction(deviceFacade).current {
                if (!continuation.isCancelled) {
                    continuation.resume(it.asResult())
                }
            }
        }
        if (result is LatteResult.Success) {
            updateAttrValueLocal(
                mutableMapOf(
                    "recording_mode" to result.data.mode.name,
                    "recording_quality" to result.data.quality.name,
                )
            )
        }
    }

    /**
     * The request lambda comes from updateRecordingConfigAction. On SuccessNone, both names are
     * written in one merge, matching how queryRecordingConfig stores them.
     */
    fun updateRecordingConfig(
        mode: RecordingInstruction.Mode,
        quality: RecordingInstruction.Quality,
    ): Flow<LatteResult<Boolean>> {
        return flow {
            emit(
                tgRequest(updateRecordingConfigAction(mode, quality)).apply {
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

    /**
     * On SuccessNone, writes sleep_time, the same key querySleepInstruction fills from the device.
     */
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

    /**
     * The argument 0 is passed through unchanged, and the mode is stored by name under
     * picture_rotate_mode.
     */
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

    /**
     * 画面旋转模式
     */
    fun updatePictureRotateMode(
        mode: PictureInstruction.PictureMode
    ): Flow<LatteResult<Boolean>> {
        // Sends the requested mode through flipMode, and stores its name under picture_rotate_mode
        // only on SuccessNone.
        return flow {
            val result = tgRequest<Boolean> { continuation ->
                createPictureInstruction(getDeviceFacade())
                    .flipMode(mode) { continuation.resume(it.asResult()) }
            }
            if (result is LatteResult.SuccessNone) {
                updateAttrValueLocal(mutableMapOf("picture_rotate_mode" to mode.name))
            }
            emit(result)
        }.flowOn(io)
    }

    /**
     * 夜视模式
     */
    suspend fun queryNightVisionMode() {
        // The local val shadows the property, so the support check and the rest of the method use
        // one snapshot of the entity.
        val deviceProperties = deviceProperties ?: return
        if (!deviceProperties.isSupportDayNight()) {
            return
        }
        val result = tgRequest<NightVisionInstruction.NightVisionMode> { continuation ->
            createNightVisionInstruction(getDeviceFacade())
                .currentMode { continuation.resume(it.asResult()) }
        }
        if (result !is LatteResult.Success) {
            return
        }
        updateAttrValueLocal(mutableMapOf("night_vision_mode" to result.data.name))
    }

    fun updateNightVisionMode(mode: NightVisionInstruction.NightVisionMode): Flow<LatteResult<Boolean>> {
        // No flowOn is applied here, so the request and the map write run in the collector's
        // context.
        return flow {
            val result = tgRequest<Boolean> { continuation ->
                createNightVisionInstruction(getDeviceFacade())
                    .updateMode(mode) { continuation.resume(it.asResult()) }
            }
            if (result is LatteResult.SuccessNone) {
                updateAttrValueLocal(mutableMapOf("night_vision_mode" to mode.name))
            }
            emit(result)
        }
    }

    /**
     * With updateDatabase false, the device is changed but night_vision_mode in the stored map is
     * left as it was.
     */
    suspend fun updateNightVisionModeSuspend(
        mode: NightVisionInstruction.NightVisionMode,
        updateDatabase: Boolean = true
    ): LatteResult<Boolean> {
        val result = tgRequest<Boolean> { continuation ->
            createNightVisionInstruction(getDeviceFacade())
                .updateMode(mode) { continuation.resume(it.asResult()) }
        }
        if (updateDatabase && result is LatteResult.SuccessNone) {
            updateAttrValueLocal(mutableMapOf("night_vision_mode" to mode.name))
        }
        return result
    }

    /**
     * 双灯
     */
    suspend fun queryLightsMode() {
        // As in queryNightVisionMode, the local val shadows the property for a single snapshot.
        val deviceProperties = deviceProperties ?: return
        if (!deviceProperties.isSupportDoubleLight()) {
            return
        }
        val result = tgRequest<LightsInstruction.LightMode> { continuation ->
            createLightsInstruction(getDeviceFacade())
                .currentMode { continuation.resume(it.asResult()) }
        }
        if (result !is LatteResult.Success) {
            return
        }
        updateAttrValueLocal(mutableMapOf("lights_mode" to result.data.name))
    }

    /**
     * 更新设备灯光模式
     */
    fun updateLightsMode(mode: LightsInstruction.LightMode) = flow {
        // No flowOn is applied here either. The flow's element type is inferred from
        // tgRequest<Boolean>.
        val result = tgRequest<Boolean> {
            createLightsInstruction(getDeviceFacade()).updateMode(mode) { resp ->
                it.resumeWith(Result.success(resp.asResult()))
            }
        }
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
            createLightsInstruction(getDeviceFacade()).updateMode(mode) { resp ->
                it.resumeWith(Result.success(resp.asResult()))
            }
        }
        if (updateDatabase && result is LatteResult.SuccessNone) {
            updateAttrValueLocal(mutableMapOf("lights_mode" to mode.name))
        }
        return result
    }

    /**
     * count is the number of retries left, so the default 0 means one attempt. Example: count 1
     * with two failures issues two requests and returns the second failure. A Success writes the
     * open state through deviceDao, not into the attribute value map.
     */
    suspend fun queryDeviceSwitch(count: Int = 0): LatteResult<Boolean> {
        val result = tgRequest<Boolean> {
            createBasicInstruction(getDeviceFacade()).queryDeviceSwitch { resp ->
                it.resumeWith(Result.success(resp.asResult()))
            }
        }
        LogUtils.i(TAG, "查询设备开关状态$deviceId ---> $result")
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
            createBasicInstruction(getDeviceFacade()).updateDeviceSwitch(isChecked) { resp ->
                it.resumeWith(Result.success(resp.asResult()))
            }
        }
        // When isSuccess() holds, the requested isChecked is written, not a value read back from
        // the device.
        if (result.isSuccess()) daoWrapper.deviceDao.updateOpenState(getDeviceId(), isChecked)
        emit(result)
    }.flowOn(io)

    /**
     * 同步设备时区
     */
    suspend fun queryTimeZone(): LatteResult<DeviceTimezone> {
        val result = tgRequest<DeviceTimezone> {
            DeviceInfoQuery.requireTimezone(getDeviceId()) { resp ->
                it.resumeWith(Result.success(resp.asResult()))
            }
        }
        if (result is LatteResult.Success) {
            val content = result.data
            val timeZone = content.timezone
            val deviceTime = content.deviceTime
            // A null timezone or deviceTime is stored as an empty string, so both keys are present
            // after any Success.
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
        // Only sends the change. device_time_zone in the stored map changes only through a later
        // queryTimeZone.
        return flow {
            val result = tgRequest<Boolean> {
                DeviceInfoQuery.updateTimezone(deviceId, timeZone) { resp ->
                    it.resumeWith(Result.success(resp.asResult()))
                }
            }
            emit(result)
        }.flowOn(io)
    }

    // Motion-detect and human-body-detect queries and updates, which send requests
    // to the device and store the results as local attribute values.
    suspend fun queryMDCapabilities() {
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

        // Stores enabled and sensitivity as separate keys; updateMDCapabilities writes the same
        // two keys from its argument.
        val map = mutableMapOf<String, Any>(
            "md_enabled" to result.data.enabled,
            "md_sensitivity" to result.data.sensitivity
        )

        updateAttrValueLocal(map)
    }

    fun updateMDCapabilitiesFlow(data: MotionDetectInstruction.MotionDetect) : Flow<LatteResult<*>> = flow {
        emit(updateMDCapabilities(data))
    }
        .flowOn(io)

    /**
     * tgRequest<Any> accepts whatever asResult yields. When isSuccess() holds, the stored values
     * come from data, the requested settings, and not from the response.
     */
    suspend fun updateMDCapabilities(data: MotionDetectInstruction.MotionDetect) : LatteResult<*> {
        val result = tgRequest<Any> { continuation ->
            deviceFacade
                .createMotionDetectInstruction()
                .update(data) { continuation.resume(it.asResult()) }
        }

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
            // Sends raw request id 1042 with a one-byte zero payload instead of a typed
            // instruction. The ack must be successful and carry at least 8 bytes; otherwise an
            // Error is built from ack.code (or -99) and ack.message (or "data error").
            deviceFacade.sendRequestId(
                1042, ByteArray(1), false
            ) { ack ->
                val data = ack.data
                // Reads the int at offset 0 as flags and the int at offset 4 as mask, and builds
                // AiDetectStatus with mask first, then flags.
                if (ack.success && data != null && data.size >= 8) {
                    val flags = Packet.byteArrayToInt_Little(data, 0)
                    val mask = Packet.byteArrayToInt_Little(data, 4)
                    continuation.resume(LatteResult.Success(AiDetectInstruction.AiDetectStatus(mask, flags)))
                } else {
                    continuation.resume(LatteResult.Error(ack.code ?: -99, ack.message ?: "data error"))
                }
            }
        }
        LogUtils.d(TAG, "queryHumanBodyStatus deviceId: ${deviceProperties!!.deviceId} result:$result")

        if (result !is LatteResult.Success) return

        // Any nonzero mask stores nothing. With mask 0, body_det_flag is true only when flags
        // equals 1: flags 1 gives true, and flags 0 or 3 give false.
        if (result.data.mask != 0) return

        val map = mutableMapOf<String, Any>(
            "body_det_flag" to (result.data.flags == 1)
        )

        updateAttrValueLocal(map)
    }

    /**
     * The flow form always passes updateDatabase true, so a successful change is stored.
     */
    fun updateHumanBodyStatus(
        isOpen: Boolean
    ): Flow<LatteResult<Boolean>> = flow {
        emit(updateHumanBodyStatusSuspend(isOpen, true))
    }
        .flowOn(io)

    suspend fun updateHumanBodyStatusSuspend(isOpen: Boolean, updateDatabase: Boolean): LatteResult<Boolean> {
        val result = tgRequest<Boolean> {
            // Sends raw request id 1040 with the int 1 or 0 encoded by
            // Packet.intToByteArray_Little. A successful response resumes with SuccessNone, since
            // no data is read from it.
            deviceFacade.sendRequestId(1040, Packet.intToByteArray_Little(if (isOpen) 1 else 0)) { response ->
                if (!response.success) {
                    it.resume(LatteResult.Error(response.code ?: -99, response.message ?: "data error"))
                } else {
                    it.resume(LatteResult.SuccessNone)
                }
            }
        }
        // With updateDatabase false, body_det_flag in the stored map is left unchanged.
        if (updateDatabase && result.isSuccess) {
            val updateData = mutableMapOf<String, Any>().apply { put("body_det_flag", isOpen) }
            updateAttrValueLocal(updateData)
        }
        return result
    }

    /**
     * Merges [updateData] into the locally stored attribute values and saves the result.
     */
    suspend fun updateAttrValueLocal(updateData: Map<String, Any?>) {
        // An empty map returns before taking the lock or touching the DAO.
        if (updateData.isEmpty()) return
        // The read, merge and insert happen under one lock. Without it, two concurrent updates
        // could both read the same old row, and the second insert would drop the first one's keys.
        attrValueMutex.withLock {
        val attrValue = queryAttrValue()
        // Keys in updateData replace existing ones, and all other keys are kept. Example: stored
        // {a=1} merged with {b=2} gives {a=1, b=2}; merging {a=3} next gives {a=3, b=2}.
        val data = mutableMapOf<String, Any>().apply {
            putAll(attrValue.data)
            @Suppress("UNCHECKED_CAST")
            putAll(updateData as Map<String, Any>)
        }
        // copy keeps the other fields of the loaded row, or of the fresh row from queryAttrValue,
        // and replaces only data.
        val update = attrValue.copy(data = data)
        daoWrapper.deviceAttrValueDao.insertAttrValue(update)
        }
    }

    suspend fun queryMicState() {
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
        // mic_state is true only for SwitchStatus.ON.
        if (currentSwitchState is LatteResult.Success) {
            val updateData = mutableMapOf<String, Any>().apply {
                put("mic_state", currentSwitchState.data == MicrophoneInstruction.SwitchStatus.ON)
            }
            updateAttrValueLocal(updateData)
        }
        // queryMicSens runs even when the switch query failed, and it applies its own support
        // check.
        queryMicSens()
    }

    suspend fun queryMicSens() {
        val properties = deviceProperties
        // isSupportMicSens is called on the nullable entity, so how a null deviceProperties is
        // treated is decided by that extension.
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
            if (result.isSuccess) {
                val updateData = mutableMapOf<String, Any>("mic_state" to isChecked)
                updateAttrValueLocal(updateData)
            }
            emit(result)
        }.flowOn(io)
    }

    /**
     * No flowOn is applied, so the 500 ms delay and the read-back run in the collector's context.
     * The emitted value is the set result, not the read-back.
     */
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
                queryMicSens()
            }
            emit(result)
        }
    }

    // Watch point and sound alarm queries and updates.
    suspend fun queryWatchPoint(): LatteResult<WatchPoint> {
        // Unsupported devices get Error -99 without any request being sent.
        if (deviceProperties.isSupportWatchPos().not()) {
            return LatteResult.Error(-99, "Not Supported")
        }

        val result = tgRequest<WatchPoint> {
            deviceFacade.createWatchPointInstruction().current { response ->
                if (!it.isCancelled) {
                    it.resume(response.asResult())
                }
            }
        }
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

    fun updateWatchPointFlow(watchPoint: WatchPoint) = flow {
        emit(updateWatchPoint(watchPoint))
    }.flowOn(io)

    /**
     * After a successful update, the point is re-read through queryWatchPoint, which stores the
     * device's own values. The re-read's result is discarded, and only the update's result is
     * returned.
     */
    suspend fun updateWatchPoint(watchPoint: WatchPoint): LatteResult<*> {
        val result = tgRequest {
            deviceFacade.createWatchPointInstruction().update(watchPoint) { ret ->
                if (!it.isCancelled) {
                    it.resume(ret.asResult())
                }
            }
        }
        if (result.isSuccess) {
            queryWatchPoint()
        }
        return result
    }

    /**
     * Event type 3 is passed as given; updateSoundAlarmState uses the same value, so both act on
     * the same detector.
     */
    suspend fun querySoundAlarmState(): LatteResult<Boolean> {
        if (deviceProperties.isSupportSoundAlarm().not()) {
            return LatteResult.Error(-99, "Not Supported")
        }
        val result = tgRequest<Boolean> {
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
        if (deviceProperties.isSupportSoundAlarm().not()) {
            return LatteResult.Error(-99, "Not Supported")
        }
        val result = tgRequest {
            deviceFacade.createEventDetectInstruction().update(3, isOpen) { resp ->
                it.resume(resp.asResult())
            }
        }
        if (result.isSuccess) {
            updateAttrValueLocal(mutableMapOf<String, Any>().apply {
                this["sound_alarm_value"] = isOpen
            })
        }
        return result
    }

    // Battery strategy, PIR sensitivity and AI detect switches.
    fun queryBatteryStrategy(): Flow<LatteResult<BatteryStrategyInstruction.BatteryStrategy>> {
        // The instruction is created on each collection. The flow is cold, so nothing is sent
        // until it is collected.
        return flow {
            val instruction = createBatteryStrategyInstruction(getDeviceFacade())
            val result = tgRequest<BatteryStrategyInstruction.BatteryStrategy> { continuation ->
                instruction.query {
                    if (!continuation.isCancelled) {
                        continuation.resume(it.asResult())
                    }
                }
            }
            if (result is LatteResult.Success) {
                val strategy = result.data
                // mode, recordDuration and plans are stored as the values the instruction returns,
                // not converted to names.
                updateAttrValueLocal(
                    mutableMapOf(
                        "power_supply_mode" to strategy.mode,
                        "custom_record_duration" to strategy.recordDuration,
                        "power_supply_time_plan_group" to strategy.plans,
                    )
                )
            }
            emit(result)
        }.flowOn(io)
    }

    fun updateBatteryStrategyFlow(strategy: BatteryStrategyInstruction.BatteryStrategy): Flow<LatteResult<*>> {
        return flow {
            val instruction = createBatteryStrategyInstruction(getDeviceFacade())
            val result = tgRequest<Any?> { continuation ->
                instruction.update(strategy) {
                    if (!continuation.isCancelled) {
                        continuation.resume(it.asResult())
                    }
                }
            }
            // On success, the requested strategy's fields are written under the same three keys,
            // in the same shape queryBatteryStrategy stores.
            if (result.isSuccess) {
                updateAttrValueLocal(
                    mutableMapOf(
                        "power_supply_mode" to strategy.mode,
                        "custom_record_duration" to strategy.recordDuration,
                        "power_supply_time_plan_group" to strategy.plans,
                    )
                )
            }
            emit(result)
        }.flowOn(io)
    }

    suspend fun queryPIRSensitivity() {
        val result = tgRequest<PIRInstruction.Sensitive> { continuation ->
            createPIRInstruction(getDeviceFacade()).current {
                if (!continuation.isCancelled) {
                    continuation.resume(it.asResult())
                }
            }
        }
        if (result is LatteResult.Success) {
            updateAttrValueLocal(
                mutableMapOf(
                    "pir_sensitivity" to result.data.name
                )
            )
        }
    }

    fun updatePIRSensitivity(value: PIRInstruction.Sensitive): Flow<LatteResult<*>> {
        return flow {
            val instruction = createPIRInstruction(getDeviceFacade())
            val result = tgRequest<Any?> { continuation ->
                instruction.update(value) {
                    if (!continuation.isCancelled) {
                        continuation.resume(it.asResult())
                    }
                }
            }
            if (result.isSuccess()) {
                updateAttrValueLocal(
                    mutableMapOf(
                        "pir_sensitivity" to value.name
                    )
                )
            }
            emit(result)
        }.flowOn(io)
    }

    suspend fun queryAIFunctionSwitch() {
        val result = tgRequest<AiDetectInstruction.AiDetectStatus> { continuation ->
            createAiInstructionInstruction(getDeviceFacade()).current {
                if (!continuation.isCancelled) {
                    continuation.resume(it.asResult())
                }
            }
        }
        // ai_detect_ability holds the whole status object, and its mask and flags are also kept
        // under their own keys.
        if (result is LatteResult.Success) {
            val status = result.data
            updateAttrValueLocal(
                mutableMapOf(
                    "ai_detect_ability" to status,
                    "ai_detect_mask" to status.mask,
                    "ai_detect_flags" to status.flags,
                )
            )
        }
    }

    fun updateAIFunctionSwitchFlow(isOpen: Boolean): Flow<LatteResult<*>> {
        return flow {
            val instruction = createAiInstructionInstruction(getDeviceFacade())
            // The current mask and supported functions are read from instruction.data; no device
            // query is made here first.
            val data = instruction.data
            when (isOpen) {
                true -> {
                    // Switching on with no supported functions emits Error -1 without any request.
                    // The switch-off branch has no such check.
                    when (data.supportAIFunctions.isEmpty()) {
                        true -> {
                            emit(LatteResult.Error(-1, "no any AI detect support"))
                        }
                        else -> {
                            // switchOnAIFunction computes the new status and reports it through
                            // its callback. Only when it reports success is update sent with
                            // newStatus.key; otherwise the caller resumes with Error -1. Neither
                            // branch writes the stored map.
                            val result = tgRequest<Any?> { continuation ->
                                data.switchOnAIFunction(data.mask, data.supportAIFunctions) { newStatus, isSuccess ->
                                    if (isSuccess) {
                                        instruction.update(newStatus.key) {
                                            if (!continuation.isCancelled) {
                                                continuation.resume(it.asResult())
                                            }
                                        }
                                    } else {
                                        continuation.resume(LatteResult.Error(-1, "calculator mask failed"))
                                    }
                                }
                            }
                            emit(result)
                        }
                    }
                }
                false -> {
                    // Mirrors the switch-on path, using switchOffAIFunction to compute the status
                    // to send.
                    val result = tgRequest<Any?> { continuation ->
                        data.switchOffAIFunction(data.mask, data.supportAIFunctions) { newStatus, isSuccess ->
                            if (isSuccess) {
                                instruction.update(newStatus.key) {
                                    if (!continuation.isCancelled) {
                                        continuation.resume(it.asResult())
                                    }
                                }
                            } else {
                                continuation.resume(LatteResult.Error(-1, "calculator mask failed"))
                            }
                        }
                    }
                    emit(result)
                }
            }
        }.flowOn(io)
    }

    fun updateDisableSleep(): Flow<LatteResult<*>> = flow {
        // tgRequest receives the stored action lambda, and the keep-awake response is emitted as
        // is.
        emit(tgRequest { callback -> updateDisableSleepAction.invoke(callback) })
    }.flowOn(io)

    fun updateEnableSleep(): Flow<LatteResult<*>> = flow {
        emit(tgRequest { callback -> updateEnableSleepAction.invoke(callback) })
    }.flowOn(io)

    /**
     * Fire-and-forget: the answer result is only logged, and nothing is returned or stored.
     */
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
                if (!continuation.isCancelled) {
                    continuation.resumeWith(Result.success(it.asResult()))
                }
            }
        }
        if (result is LatteResult.Success) {
            updateAttrValueLocal(mutableMapOf("screen_off_time" to result.data))
        }
    }

    fun updateScreenOffTimeFlow(time: Int): Flow<LatteResult<*>> {
        return flow {
            val result = tgRequest { updateScreenOffTimeAction.invoke(it, time) }
            if (result.isSuccess()) {
                updateAttrValueLocal(mutableMapOf("screen_off_time" to time))
            }
            emit(result)
        }.flowOn(io)
    }

    /**
     * Held as a property so updateDisableSleep can hand it straight to tgRequest. The isCancelled
     * check skips resuming a caller that is already cancelled.
     */
    private val updateDisableSleepAction: (CancellableContinuation<LatteResult<Boolean>>) -> Unit = {
        // Asks the device to stay awake.
        deviceFacade.createAwakeInstruction().keepAwake { response ->
            if (!it.isCancelled) it.resume(response.asResult())
        }
    }

    private val updateEnableSleepAction: (CancellableContinuation<LatteResult<Boolean>>) -> Unit = {
        // Releases the keep-awake state.
        deviceFacade.createAwakeInstruction().leaveAwake { response ->
            if (!it.isCancelled) it.resume(response.asResult())
        }
    }

    private val callHangupAction: (CancellableContinuation<LatteResult<Boolean>>) -> Unit = {
        deviceFacade.createCallInstruction().hangup { resp ->
            if (!it.isCancelled) it.resume(resp.asResult())
        }
    }

    // Passes time to the screen instruction as given, with no conversion.
    private val updateScreenOffTimeAction: (CancellableContinuation<LatteResult<Boolean>>, Int) -> Unit = { it, time ->
        deviceFacade.createScreenInstruction().update(time) { response ->
            if (!it.isCancelled) it.resume(response.asResult())
        }
    }

    // Sends mode and quality together in one update, so both change in a single request.
    private fun updateRecordingConfigAction(mode: RecordingInstruction.Mode, quality: RecordingInstruction.Quality):
            (CancellableContinuation<LatteResult<Boolean>>) -> Unit = {
        deviceFacade.createRecordingInstruction().update(mode, quality) { response -> it.resume(response.asResult()) }
    }

    // Sets the awake time, passing time with no conversion.
    private fun updateSleepInstructionAction(time: Int): (CancellableContinuation<LatteResult<Boolean>>) -> Unit = {
        deviceFacade.createSleepInstruction().updateAwakeTime(time) { response -> it.resume(response.asResult()) }
    }

    /**
     * Falls back to an empty entity for deviceId when no row exists. That entity is not saved
     * here; updateAttrValueLocal inserts it on its first write.
     */
    private suspend fun queryAttrValue(): DeviceAttributeValueEntity {
        return daoWrapper.deviceAttrValueDao.getAttrValue(deviceId) ?: DeviceAttributeValueEntity(deviceId, mutableMapOf())
    }

    /**
     * Runs action synchronously with the continuation, and the caller stays suspended until action
     * resumes it or the caller is cancelled. An action must resume at most once, and one that
     * never calls back leaves the caller waiting.
     */
    internal suspend fun <T> tgRequest(action: (CancellableContinuation<LatteResult<T>>) -> Unit): LatteResult<T> =
        suspendCancellableCoroutine {
            action.invoke(it)
        }
    /**
     * Each callback value is offered with trySend. awaitClose keeps the channel open until the
     * collector stops, and conflate lets a slow collector see only the newest value.
     */
    private fun <T> tgRequestFlow(action: ((T) -> Unit) -> Unit): Flow<T> =
        callbackFlow {
            action.invoke { trySend(it) }
            this@callbackFlow.awaitClose()
        }.flowOn(io).conflate()

    /**
     * Does nothing when already connected. Removing the observer before adding it keeps it from
     * being registered twice across repeated connects.
     */
    fun connect() {
        if (!isConnected()) {
            LogUtils.i(TAG, "connect deviceId:${deviceFacade.deviceId}")
            deviceFacade.removeConnectStatusObserver(selfObserveConnectStatus)
            deviceFacade.observeConnectStatus(selfObserveConnectStatus)
            deviceFacade.connect()
        }
    }

    fun isConnected(): Boolean {
        return deviceFacade.connected()
    }

    fun disconnect() {
        LogUtils.e(TAG, "DeviceFacadeDelegate disconnect: ${deviceFacade.deviceId}")
        // Clearing the flag lets the next non-forced queryAttribute call fetch capabilities again.
        queryAttributeState.set(false)
        deviceFacade.disconnect()
        deviceFacade.removeConnectStatusObserver(selfObserveConnectStatus)
    }
}
