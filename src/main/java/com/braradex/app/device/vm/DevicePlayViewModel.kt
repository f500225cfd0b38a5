/*
 * Holds the playback screen's state: full-screen mode, control-bar visibility, play mode, battery,
 * signal and storage, plus database-backed flows for one device's record and attributes. Actions
 * reach `handle`, which either flips state or starts device queries. The query use cases are built
 * from the facade proxy in `validateDeviceFacadeProxy`, so that must run before `QueryInfo` is
 * handled. The control-bar functions all share `countDownJob`, the one timer that hides the bar.
 * The signal query re-arms itself through a main-thread handler every 15 seconds.
 */
package com.braradex.app.device.vm

import android.os.Handler
import android.os.Looper
import android.os.Message

import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.hilt.AssistedViewModelFactory
import com.airbnb.mvrx.hilt.HiltMavericksViewModelFactory
import com.braradex.app.device.domain.DeviceBatteryCurrentUseCase
import com.braradex.app.device.domain.DeviceOnceOnlineStatusUseCase
import com.braradex.app.device.domain.DeviceQueryPropertiesUseCase
import com.braradex.app.device.domain.DeviceStorageStateUseCase
import com.braradex.app.device.domain.SignalLevelCurrentUseCase
import com.braradex.app.device.manager.DeviceFacadeProxy
import com.braradex.app.device.manager.DeviceGlobalManager
import com.braradex.app.device.manager.createBasicInstruction
import com.braradex.app.device.manager.createSignalLevelInstruction
import com.braradex.app.device.utils.AbiProperties
import com.braradex.app.device.utils.isAbilitiesSupport
import com.braradex.core.common.dispatcher.Dispatcher
import com.braradex.core.common.dispatcher.LatteDispatchers
import com.braradex.core.common.utils.countdown
import com.braradex.core.common.utils.tgRequest
import com.braradex.core.data.database.DaoWrapper
import com.braradex.core.data.database.model.DeviceAttributeEntity
import com.braradex.core.data.database.model.DeviceAttributeValueEntity
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.brirolin.core.device.facade.DeviceFacade

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import kotlin.Pair
import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * @Description: 设备播放的数据处理中心
 * 必须以 [{@link MavericksViewModel}] 为基类
 */

class DevicePlayViewModel @AssistedInject constructor(
    @Assisted initialState: DevicePlayState,
    val deviceFacadeManager: DeviceGlobalManager,
    private val deviceOnlineStatusUseCase: DeviceOnceOnlineStatusUseCase,
    @Dispatcher(LatteDispatchers.IO) val io: CoroutineDispatcher,
    val daoWrapper: DaoWrapper,
) : BaseDeviceViewModel<DevicePlayState, DevicePlayActions, DevicePlayEvents>(initialState) {

    /**
     * Hands the injected wrapper to the base class, which needs it for its own database work.
     */
    override fun createDaoWrapper(): DaoWrapper {
        return daoWrapper
    }

    /**
     * Each call builds a new StateFlow that shows Loading until the first non-null row arrives.
     * Null rows are dropped, so a deleted device leaves the last value in place.
     * `WhileSubscribed(5000)` keeps the database query running for 5 s after the last collector
     * leaves, so a quick resubscribe does not fall back to Loading.
     */
    fun getDevice(deviceId: String): StateFlow<DeviceState> =
        daoWrapper.deviceDao.getDeviceFlow(deviceId)
            .filterNot { it == null }
            .map { DeviceState.Success(it!!) }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), DeviceState.Loading)

    /**
     * Same pattern as `getDevice`: null rows are skipped and the result starts as Loading.
     */
    fun getDeviceAttr(deviceId: String): StateFlow<LatteResult<DeviceAttributeEntity>> {
        return daoWrapper.deviceAttributeDao.getAttributeFlow(deviceId)
            .filterNot { it == null }
            .map { LatteResult.Success(it!!) }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), LatteResult.Loading)
    }

    /**
     * Same pattern for attribute values: only non-null rows are emitted, and the result starts as
     * Loading.
     */
    fun getDeviceAttrValue(deviceId: String): StateFlow<LatteResult<DeviceAttributeValueEntity>> {
        return daoWrapper.deviceAttrValueDao.getAttrValueFlow(deviceId)
            .filterNot { it == null }
            .map { LatteResult.Success(it!!) }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), LatteResult.Loading)
    }

    // 声明对象
    lateinit var queryPropertiesUseCase: DeviceQueryPropertiesUseCase

    private lateinit var batteryCurrentUseCase: DeviceBatteryCurrentUseCase

    private lateinit var signalLevelCurrentUseCase: SignalLevelCurrentUseCase

    private lateinit var storageStateUseCase: DeviceStorageStateUseCase

    /**
     * The one auto-hide timer for the control bar. Every function that starts a timer cancels the
     * old one first, so at most one countdown can hide the bar.
     */
    private var countDownJob: Job? = null

    /**
     * Builds the four lateinit use cases from the proxy. If `queryData` runs before this, Kotlin
     * throws `UninitializedPropertyAccessException`.
     */
    override fun validateDeviceFacadeProxy(deviceFacadeProxy: DeviceFacadeProxy) {
        queryPropertiesUseCase = DeviceQueryPropertiesUseCase(deviceFacadeProxy)
        batteryCurrentUseCase = DeviceBatteryCurrentUseCase(deviceFacadeProxy)
        signalLevelCurrentUseCase = SignalLevelCurrentUseCase(deviceFacadeProxy)
        storageStateUseCase = DeviceStorageStateUseCase(deviceFacadeProxy)
    }

    override fun handle(action: DevicePlayActions) {
        when (action) {
            is DevicePlayActions.ChangePlayModel -> updatePlayModel(action)
            is DevicePlayActions.SwitchScreenAction -> {
                // Toggles full screen, then schedules the control bar to hide in 5 s.
                setState { copy(isFullScreen = !isFullScreen) }
                startDisplayHide(5)
            }

            is DevicePlayActions.ToggleShowControlBar -> toggleShowControlBar(
                action.displaySecond,
                action.willShow
            )

            is DevicePlayActions.QueryInfo -> queryData()
            else -> {}
        }
    }

    /**
     * 查询设备在线状态并同步到数据库
     */
    fun queryOnLineState(deviceId: String): Flow<Boolean> = flow<Boolean> {
        // The use case and the database write run on the io dispatcher because of `flowOn(io)`. If
        // either throws, `catch` emits false, and the database may not have been updated.
        val result =
            deviceOnlineStatusUseCase.invoke(deviceId)
        // A device counts as online if it reports online or if its dormant status says it is
        // alive.
        val isOnline = if (result is LatteResult.Success) {
            (result.data.isOnline == true || result.data.dormantStatus?.isAlive == true)
        } else {
            // A failed query is stored as offline, not skipped.
            false
        }
        daoWrapper.deviceDao.updateOnLineState(
            deviceId,
            isOnline
        )
        emit(isOnline)
    }
        .catch { emit(false) }
        .flowOn(io)

    /**
     * Writes only when the mode really changes, so subscribers get no redundant state copies.
     */
    private fun updatePlayModel(action: DevicePlayActions.ChangePlayModel) = withState { state ->
        if (state.playModel != action.playModel) {
            setState { copy(playModel = action.playModel) }
        }
    }

    /**
     * Cases: with displaySecond 0, the bar is set to willShow at once and, if shown, auto-hides
     * after 5 s. With a nonzero value, showing keeps it up with no timer, because the top line
     * cancelled it. Hiding keeps it visible for that many seconds; for example (3, false) hides it
     * after 3 s.
     */
    private fun toggleShowControlBar(displaySecond: Int, willShow: Boolean) = withState {
        countDownJob?.cancel()
        if (displaySecond == 0) {
            this.setState { copy(showControlBar = willShow) }
            if (willShow) {
                startDisplayHide(5)
            }
        } else {
            if (willShow) {
                this.setState { copy(showControlBar = true) }
            } else {
                startDisplayHide(displaySecond)
            }
        }
    }

    /**
     * For example, displaySecond 5 gives totalTime 5000 ms ticking every 1000 ms. The bar hides
     * only on the tick that reports 0.
     */
    private fun startDisplayHide(displaySecond: Int) {
        countDownJob?.cancel()
        countDownJob = countdown(
            scope = viewModelScope,
            totalTime = displaySecond * 1000L,
            intervalTime = 1000L
        ) { value ->
            if (value == 0L) {
                setState { copy(showControlBar = false) }
            }
        }
    }

    /**
     * Properties are queried first. On success they are stored in the global manager under the
     * proxy's device id, and the battery is read only if the abilities include `BATTERY_CAM`.
     * Signal and storage queries run even when the properties query fails; each launches its own
     * coroutine, so neither waits for the other.
     */
    private fun queryData() = withDeviceFacade { proxy ->
        viewModelScope.launch {
            val result = queryPropertiesUseCase.invoke()
            if (result is LatteResult.Success) {
                deviceFacadeManager.setDeviceState(proxy.deviceId) {
                    copy(properties = result.data)
                }
                if (result.data.isAbilitiesSupport(AbiProperties.BATTERY_CAM)) {
                    queryBattery()
                }
            }
            querySignalLevel()
            querySDState()
        }
    }

    /**
     * Queries properties straight from the given facade rather than through the use case.
     * `asyncBlock` runs after every attempt, success or not, on the io dispatcher thread.
     */
    fun queryDeviceStatus(facade: DeviceFacade, asyncBlock: (() -> Unit)? = null) {
        viewModelScope.launch(io) {
            val result = tgRequest { continuation ->
                createBasicInstruction(facade).queryProperties { res ->
                    continuation.resume(res.asResult())
                }
            }
            if (result is LatteResult.Success) {
                deviceFacadeManager.setDeviceState(facade.deviceId) {
                    copy(properties = result.data)
                }
            }
            asyncBlock?.invoke()
        }
    }

    /**
     * Suspends inside `queryData`'s coroutine, so the battery result is set before the signal and
     * storage queries are started.
     */
    private suspend fun queryBattery() {
        val result = batteryCurrentUseCase.invoke()
        if (result is LatteResult.Success) {
            setState { copy(battery = result.data) }
        }
    }

    /**
     * Runs on the main looper. Every message it delivers triggers another signal query, which in
     * turn posts the next message, forming a polling loop.
     */
    private val playSignalHandler = object : Handler(Looper.getMainLooper()) {
        override fun dispatchMessage(msg: Message) {
            super.dispatchMessage(msg)
            querySignalLevel()
        }
    }

    /**
     * Clears any pending poll first so only one is queued. After the response, the next poll is
     * queued 15 s (15 * 1000 ms) later whether the query succeeded or not.
     */
    private fun querySignalLevel() {
        viewModelScope.launch {
            playSignalHandler.removeCallbacksAndMessages(null)
            // The instruction callback resumes the continuation with the response converted by
            // `asResult`.
            val result = tgRequest { continuation ->
                deviceFacadeDelegate?.deviceFacade?.createSignalLevelInstruction()?.current { resp ->
                    continuation.resume(resp.asResult())
                }
            }
            if (result is LatteResult.Success) {
                setState {
                    this.copy(signal = result.data)
                }
            }
            playSignalHandler.sendEmptyMessageDelayed(0, 15 * 1000)
        }
    }

    private fun querySDState() {
        viewModelScope.launch {
            val result = storageStateUseCase.invoke()
            if (result is LatteResult.Success) {
                setState { copy(storageState = result.data) }
            }
        }
    }

    /**
     * Reads the current state. A visible bar hides at once, because 0 takes the immediate branch
     * of `hideController`; a hidden bar is shown with the default 5 s auto-hide.
     */
    fun toggleController() {
        viewModelScope.launch {
            if (awaitState().showControlBar) {
                hideController(0L)
            } else {
                showController()
            }
        }
    }

    /**
     * Stops the pending hide and leaves the bar's visibility as it is.
     */
    fun cancelControllerHide() {
        countDownJob?.cancel()
    }

    /**
     * Shows the bar and starts the default 5 s hide timer.
     */
    fun showController() {
        countDownJob?.cancel()
        setState { copy(showControlBar = true) }
        hideController()
    }

    /**
     * A delay of zero or less hides the bar now; otherwise a countdown of delaySeconds * 1000 ms
     * hides it on the tick reporting 0.
     */
    fun hideController(delaySeconds: Long = 5L) {
        if (delaySeconds <= 0L) {
            countDownJob?.cancel()
            setState { copy(showControlBar = false) }
        } else {
            countDownJob?.cancel()
            countDownJob = countdown(
                scope = viewModelScope,
                totalTime = delaySeconds * 1000L,
                intervalTime = 1000L
            ) { value ->
                if (value == 0L) {
                    setState { copy(showControlBar = false) }
                }
            }
        }
    }

    /**
     * Any message delivered to this main-thread handler hides the control bar.
     */
    private val controlHideHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            setState { copy(showControlBar = false) }
        }
    }

    /**
     * Sent as a one-off event instead of state, so the recording change is not replayed from
     * stored state.
     */
    fun sendScreenRecordState(isRecording: Boolean) {
        _viewEvents.post(
            DevicePlayEvents.ScreenRecordEvent(isRecording)
        )
    }

    /**
     * Emits the delegate's result on io. If there is no delegate, it emits an error with code -99
     * instead.
     */
    fun queryService(): Flow<LatteResult<Pair<Boolean, Boolean>>> = flow {
        emit(
            deviceFacadeDelegate?.queryService() ?: LatteResult.Error(
                -99,
                "deviceFacadeDelegate is empty"
            )
        )
    }
        .flowOn(io)

    /**
     * Lets Hilt build the view model with the Mavericks initial state passed in at creation time.
     */
    @AssistedFactory
    interface Factory : AssistedViewModelFactory<DevicePlayViewModel, DevicePlayState> {
        override fun create(state: DevicePlayState): DevicePlayViewModel
    }

    /**
     * Mavericks looks up this companion to create the view model through Hilt's assisted factory.
     */
    companion object :
        MavericksViewModelFactory<DevicePlayViewModel, DevicePlayState> by HiltMavericksViewModelFactory(
            DevicePlayViewModel::class.java
        )
}
