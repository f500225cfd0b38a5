/*
 * Backs a device settings screen with Mavericks state: the screen sends actions to handle, which
 * routes them to private methods that call device use cases and fold the results into
 * DeviceSettingsState. One-off outcomes go out as DeviceSettingsEvents, such as toasts, unbind or
 * share-quit success, and reboot success or failure. The use cases that talk to the device are
 * built only when the base class supplies a DeviceFacadeProxy through validateDeviceFacadeProxy.
 * The info query, unbind and online-status use cases are injected instead. Many operations raise
 * isLoading, run one suspend call in viewModelScope and clear the flag according to the result. A
 * reboot starts a countdown held in rebootJob, which ends either on a RebootSuccessAction or when
 * the countdown runs out.
 */
package com.braradex.app.device.vm

import android.content.Context
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.hilt.AssistedViewModelFactory
import com.airbnb.mvrx.hilt.HiltMavericksViewModelFactory
import com.blankj.utilcode.util.LogUtils
import com.braradex.app.device.R
import com.braradex.app.device.domain.DeviceBatteryCurrentUseCase
import com.braradex.app.device.domain.DeviceInfoQueryUseCase
import com.braradex.app.device.domain.DeviceOnceOnlineStatusUseCase
import com.braradex.app.device.domain.DeviceQueryPropertiesUseCase
import com.braradex.app.device.domain.DeviceUnbindUseCase
import com.braradex.app.device.domain.LedCurrentUseCase
import com.braradex.app.device.domain.LedUpdateUseCase
import com.braradex.app.device.domain.RebootUseCase
import com.braradex.app.device.domain.SleepInstructionCurrentUseCase
import com.braradex.app.device.domain.SleepInstructionUpdateUseCase
import com.braradex.app.device.domain.SpeakerCurrentVolumeUseCase
import com.braradex.app.device.manager.DeviceFacadeProxy
import com.braradex.app.device.manager.DeviceGlobalManager
import com.braradex.app.device.manager.createMotionTrackInstruction
import com.braradex.app.device.manager.createPtzInstruction
import com.braradex.app.device.utils.AbiProperties
import com.braradex.app.device.utils.isAbilitiesSupport
import com.braradex.app.device.utils.isSupportHumanBody
import com.braradex.core.common.dispatcher.Dispatcher
import com.braradex.core.common.dispatcher.LatteDispatchers
import com.braradex.core.common.utils.AccountPreference
import com.braradex.core.common.utils.countdown
import com.braradex.core.common.utils.tgRequest
import com.braradex.core.data.database.DaoWrapper
import com.braradex.core.data.result.LatteException
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.braradex.core.network.method.AppBuriedPointManager
import com.braradex.core.network.repository.YTAppLogRepository
import com.brirolin.core.device.manage.DeviceOnlineStatus
import com.brirolin.core.sharing.DeviceSharing
import com.brirolin.core.universal.instructions.BasicInstruction
import com.brirolin.core.universal.instructions.MotionTrackInstruction
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * The initialState is the only assisted argument, supplied through Factory by Mavericks. Every
 * other parameter comes from the Hilt graph, with IO being the injected IO dispatcher that
 * queryAllData and queryOnLineState run on.
 */
class DeviceSettingsViewModel @AssistedInject constructor(
    @Assisted initialState: DeviceSettingsState,
    private val queryInfoUseCase: DeviceInfoQueryUseCase,
    private val unbindUseCase: DeviceUnbindUseCase,
    private val deviceOnlineStatusUseCase: DeviceOnceOnlineStatusUseCase,
    @Dispatcher(LatteDispatchers.IO)
    private val IO: CoroutineDispatcher,
    val deviceFacadeManager: DeviceGlobalManager,
    val daoWrapper: DaoWrapper,
    private val context: Context,
    private val ytAppLogRepository: YTAppLogRepository,
) : BaseDeviceViewModel<DeviceSettingsState, DeviceSettingsActions, DeviceSettingsEvents>(
    initialState
) {
    val tag: String = "DeviceSettingsViewModel"

    /**
     * These use cases stay uninitialised until validateDeviceFacadeProxy runs. Any action that
     * reaches one of them earlier (properties, reboot, battery, LED, sleep or queryAllData) throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var queryPropertiesUseCase: DeviceQueryPropertiesUseCase
    private lateinit var rebootUseCase: RebootUseCase
    private lateinit var batteryCurrentUseCase: DeviceBatteryCurrentUseCase
    private lateinit var speakerCurrentVolumeUseCase: SpeakerCurrentVolumeUseCase
    private lateinit var ledCurrentUseCase: LedCurrentUseCase
    private lateinit var ledUpdateUseCase: LedUpdateUseCase
    private lateinit var sleepInstructionCurrentUseCase: SleepInstructionCurrentUseCase
    private lateinit var sleepInstructionUpdateUseCase: SleepInstructionUpdateUseCase

    /**
     * Hands the injected DaoWrapper to the base class instead of letting it build its own.
     */
    override fun createDaoWrapper(): DaoWrapper {
        return daoWrapper
    }

    /**
     * Rebuilds all eight device-bound use cases around the given proxy, so every later call goes
     * to that proxy. A second call replaces them all.
     */
    override fun validateDeviceFacadeProxy(deviceFacadeProxy: DeviceFacadeProxy) {
        queryPropertiesUseCase = DeviceQueryPropertiesUseCase(deviceFacadeProxy)
        rebootUseCase = RebootUseCase(deviceFacadeProxy)
        batteryCurrentUseCase = DeviceBatteryCurrentUseCase(deviceFacadeProxy)
        speakerCurrentVolumeUseCase = SpeakerCurrentVolumeUseCase(deviceFacadeProxy)
        ledCurrentUseCase = LedCurrentUseCase(deviceFacadeProxy)
        ledUpdateUseCase = LedUpdateUseCase(deviceFacadeProxy)
        sleepInstructionCurrentUseCase = SleepInstructionCurrentUseCase(deviceFacadeProxy)
        sleepInstructionUpdateUseCase = SleepInstructionUpdateUseCase(deviceFacadeProxy)
    }

    /**
     * Single entry point for screen actions. QueryDataAction is accepted but does nothing here.
     */
    override fun handle(action: DeviceSettingsActions) {
        when (action) {
            is DeviceSettingsActions.QueryDataAction -> {
            }

            is DeviceSettingsActions.PropertiesQueryAction -> {
                queryProperties()
            }

            is DeviceSettingsActions.InfoQueryAction -> {
                queryInfo(action.deviceId)
            }

            is DeviceSettingsActions.BatteryQueryAction -> {
                queryBattery()
            }

            is DeviceSettingsActions.RebootAction -> {
                reboot()
            }

            is DeviceSettingsActions.UnbindAction -> {
                unbind(action.deviceId)
            }

            is DeviceSettingsActions.LedUpdateAction -> {
                ledUpdate(action)
            }

            is DeviceSettingsActions.RebootSuccessAction -> {
                // Cancelling the countdown first stops it from later posting RebootFailedEvent
                // after the device already came back.
                rebootJob?.cancel()

                setState {
                    copy(isRebooting = false, rebootCountdown = 0)
                }

                _viewEvents.post(
                    DeviceSettingsEvents.RebootSuccessEvent
                )

            }

            is DeviceSettingsActions.QuitSharedAction -> {
                quitShare(action)
            }

            is DeviceSettingsActions.HideLoading -> {
                setState {
                    copy(isLoading = false)
                }
            }

            is DeviceSettingsActions.ConnectSuccessAction -> {
                LogUtils.d(tag, "设备连接成功：${action.deviceId}}")
                // The rows need the device's capabilities and values stored: the screen's connect
                // observer consumes the event, so the delegate's own query (queryAttribute(true), as
                // ObserveSelfConnectStatus.kt has it) is made here.
                viewModelScope.launch { getDeviceFacadeDelegate()?.queryAttribute(true) }
                keepDeviceAwake()
            }

        }
    }

    /**
     * The running reboot countdown. It is replaced by each new reboot and cancelled by
     * RebootSuccessAction and onCleared.
     */
    private var rebootJob: Job? = null

    /**
     * Only SuccessNone counts as an accepted reboot. An Error shows its message, and any other
     * result changes nothing but the loading flag, which is cleared in every case.
     */
    private fun reboot() {
        viewModelScope.launch {
            setState {
                copy(isLoading = true)
            }

            val rebootResult = rebootUseCase()

            if (rebootResult is LatteResult.SuccessNone) {
                startRebootTimeDown()

                setState {
                    copy(isRebooting = true)
                }
            } else if (rebootResult is LatteResult.Error) {
                _viewEvents.post(
                    DeviceSettingsEvents.ToastMessageEvent(rebootResult.message)
                )
            }

            setState {
                copy(isLoading = false)
            }
        }
    }

    /**
     * Cancels any earlier countdown, so two reboots never tick at once. The callback turns the
     * remaining time into whole seconds by integer division, so 89000 shows 89 and anything under
     * 1000 gives 0. At 0 it stops the rebooting state and reports failure, since no
     * RebootSuccessAction arrived in time.
     */
    private fun startRebootTimeDown() {
        rebootJob?.cancel()
        rebootJob =
            countdown(REBOOT_TIME_OUT - 1000, 1000) {
                val restRebootTime = (it / 1000).toInt()
                if (restRebootTime == 0) {
                    setState {
                        copy(isRebooting = false, rebootCountdown = 0)
                    }
                    _viewEvents.post(
                        DeviceSettingsEvents.RebootFailedEvent
                    )
                } else {
                    setState {
                        copy(rebootCountdown = restRebootTime)
                    }
                }
            }
    }

    /**
     * Gathers all displayed values on the IO dispatcher and writes them in one setState, so the
     * screen never shows half-updated values. Each value falls back to a default when its ability
     * is missing or its query fails: volume -1, battery 0, light off, tracking status null and
     * sleep time 0.
     */
    fun queryAllData(properties: BasicInstruction.DeviceProperties, isLowerBattery: Boolean = false) {
        viewModelScope.launch(IO) {
            setState {
                copy(isLoading = true)
            }

            // 喇叭音量，记录起来
            var speakerVolumeCurrent = -1
            if (properties.isAbilitiesSupport(AbiProperties.SPEAKER)) {
                speakerCurrentVolumeUseCase().let {
                    if (it is LatteResult.Success) {
                        speakerVolumeCurrent = it.data
                    }
                }
            }

            // 电量
            var batteryCurrent = 0
            if (properties.isAbilitiesSupport(AbiProperties.BATTERY_CAM)) {
                batteryCurrentUseCase().let {
                    if (it is LatteResult.Success) {
                        batteryCurrent = it.data.level
                    }
                }
            }

            // 灯光
            var lightOn = false
            // The light state is queried without any ability check, unlike the other values.
            ledCurrentUseCase.invoke().let {
                if (it is LatteResult.Success) {
                    lightOn = it.data
                }
            }

            // 人型侦测
            var motionTrackStatus: MotionTrackInstruction.Status? = null
            if (properties.isSupportHumanBody()) {
                // tgRequest suspends until the callback passed to current resumes the continuation
                // with the instruction's answer converted to a LatteResult.
                motionTrackStatus = tgRequest<LatteResult<MotionTrackInstruction.Status>> { cont ->
                    getDeviceFacadeDelegate()!!.deviceFacade.createMotionTrackInstruction().current { cont.resume(it.asResult()) }
                }.let {
                    if (it is LatteResult.Success) {
                        it.data
                    } else null
                }
            }

            // Exp_Sleep低功耗休眠时长
            var sleepTime = 0
            // The sleep duration is read only when the caller says the device is a low-battery
            // one. Otherwise it stays 0.
            if (isLowerBattery) { // 低电
                sleepInstructionCurrentUseCase().let {
                    if (it is LatteResult.Success<*>) {
                        sleepTime = it.data as Int
                    }
                }
            }
            LogUtils.e("低功耗设备的休眠唤醒时长",sleepTime)

            setState {
                copy(
                    isLoading = false,
                    isRefreshing = false,
                    speakerVolume = speakerVolumeCurrent,
                    batteryLevel = batteryCurrent,
                    lightOn = lightOn,
                    motionTrackStatus = motionTrackStatus,
                    sleepAwakeTime = sleepTime,
                )
            }
        }
    }

    /**
     * A Success stores the properties as a Mavericks Success. An Error stores a Fail wrapping its
     * code and message and also shows the message as a toast.
     */
    fun queryProperties() {
        viewModelScope.launch {
            setState {
                copy(isLoading = true)
            }

            queryPropertiesUseCase().let { queryResult ->
                if (queryResult is LatteResult.Success) {
                    setState {
                        copy(
                            isLoading = false,
                            queryPropertiesAsync = Success(queryResult.data)
                        )
                    }
                } else if (queryResult is LatteResult.Error) {
                    setState {
                        copy(
                            isLoading = false,
                            queryPropertiesAsync = Fail(
                                LatteException(
                                    queryResult.code,
                                    queryResult.message
                                )
                            )
                        )
                    }

                    _viewEvents.post(
                        DeviceSettingsEvents.ToastMessageEvent(queryResult.message)
                    )
                }
            }
        }
    }

    /**
     * Unlike queryProperties, an error here is kept only in queryInfoAsync, with no toast posted.
     */
    fun queryInfo(deviceId: String) {
        setState {
            copy(isLoading = true)
        }

        viewModelScope.launch {
            queryInfoUseCase(deviceId).let {
                if (it is LatteResult.Success) {
                    setState {
                        copy(
                            isLoading = false,
                            queryInfoAsync = Success(it.data)
                        )
                    }
                } else if (it is LatteResult.Error) {
                    setState {
                        copy(
                            isLoading = false,
                            queryInfoAsync = Fail(
                                LatteException(
                                    it.code,
                                    it.message
                                )
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Only batteryLevel is updated here.
     */
    private fun queryBattery() {
        // No loading flag is raised, and a failed query leaves the previous level in place.
        viewModelScope.launch {
            batteryCurrentUseCase().let {
                if (it is LatteResult.Success) {
                    setState {
                        copy(batteryLevel = it.data.level)
                    }
                }
            }
        }
    }

    /**
     * Every result clears the loading flag, but only SuccessNone posts UnbindSuccessEvent, which
     * tells the screen the device is gone.
     */
    private fun unbind(deviceId: String) {

        viewModelScope.launch {
            setState {
                copy(isLoading = true)
            }

            unbindUseCase(deviceId).let {
                if (it is LatteResult.SuccessNone) {

                    setState {
                        copy(isLoading = false)
                    }

                    _viewEvents.post(
                        DeviceSettingsEvents.UnbindSuccessEvent
                    )
                } else if (it is LatteResult.Error) {
                    setState {
                        copy(isLoading = false)
                    }
                    _viewEvents.post(
                        DeviceSettingsEvents.ToastMessageEvent(it.message)
                    )
                } else {
                    setState {
                        copy(isLoading = false)
                    }
                }
            }
        }
    }

    /**
     * Leaving a shared device reports success with the same UnbindSuccessEvent as unbinding, so
     * the screen handles both the same way. A missing failure message becomes an empty toast text.
     */
    private fun quitShare(action: DeviceSettingsActions.QuitSharedAction) {
        setState {
            copy(isLoading = true)
        }
        DeviceSharing.quit(action.deviceId) {
            setState {
                copy(isLoading = false)
            }
            if (it.success) {
                _viewEvents.post(DeviceSettingsEvents.UnbindSuccessEvent)
            } else {
                _viewEvents.post(DeviceSettingsEvents.ToastMessageEvent(it.message.orEmpty()))
            }
        }
    }

    /**
     * On success the switch takes the requested state. On Error it is set to the opposite of the
     * request, putting the UI switch back, and the message is shown. Any other result is treated
     * as success.
     */
    private fun ledUpdate(action: DeviceSettingsActions.LedUpdateAction) {
        viewModelScope.launch {
            setState {
                copy(isLoading = true)
            }

            ledUpdateUseCase.invoke(action.on).let {
                if (it is LatteResult.SuccessNone) {
                    setState {
                        copy(isLoading = false, lightOn = action.on)
                    }
                } else if (it is LatteResult.Error) {
                    setState {
                        copy(isLoading = false, lightOn = !action.on)
                    }

                    _viewEvents.post(
                        DeviceSettingsEvents.ToastMessageEvent(it.message)
                    )

                } else {
                    setState {
                        copy(lightOn = action.on)
                    }

                    setState {
                        copy(isLoading = false)
                    }
                }
            }

        }
    }

    /**
     * Emits exactly one value. A device counts as online when it reports online or when its
     * dormant status is alive. A failed lookup or any exception emits false instead of an error,
     * and the lookup runs on IO.
     */
    fun queryOnLineState(deviceId: String): Flow<Boolean> {
        return flow {
            val result = deviceOnlineStatusUseCase.invoke(deviceId)
            if (result is LatteResult.Success<*>) {
                val deviceStatus = result.data as DeviceOnlineStatus
                val isOnline =
                    deviceStatus.isOnline == true || deviceStatus.dormantStatus?.isAlive == true
                emit(isOnline)
            } else {
                emit(false)
            }
        }.catch {
            emit(false)
        }.flowOn(IO)
    }

    /** Turns the PTZ back to its start position; [cont] gets the device's answer. */
    fun resetDevice(cont: CancellableContinuation<LatteResult<*>>) {
        // With no device facade, the continuation is still resumed, with Error(-1, "no device"),
        // so the waiting caller never hangs.
        val facade = getDeviceFacadeDelegate()?.deviceFacade ?: return cont.resume(LatteResult.Error(-1, "no device"))
        facade.createPtzInstruction().reset(0) { cont.resume(it.asResult()) }
    }

    /**
     * The new duration is stored from the request rather than read back from the device, and only
     * when the result is Success or SuccessNone.
     */
    fun updateSleepAwakeTime(time: Int) {
        viewModelScope.launch {
            setState {
                copy(isLoading = true)
            }
            val result = sleepInstructionUpdateUseCase(time)
            if (result is LatteResult.Success<*> || result == LatteResult.SuccessNone) {
                setState {
                    copy(isLoading = false, sleepAwakeTime = time)
                }
            } else if (result is LatteResult.Error) {
                setState {
                    copy(isLoading = false)
                }
                _viewEvents.post(
                    DeviceSettingsEvents.ToastMessageEvent(result.message)
                )
            }
        }
    }

    /**
     * When connected, the delegate receives the inverse of isChecked, and only errors from its
     * result flow are surfaced as toasts. The state is not updated here.
     */
    fun updateMotionTrackInstruction(isChecked: Boolean) {
        viewModelScope.launch {
            if (getDeviceFacadeDelegate()?.isConnected() == true) {
                // 之前未打开,然后要开,enable = false
                getDeviceFacadeDelegate()!!.updateAutoTracking(!isChecked).collect {
                    if (it is LatteResult.Error) {
                        _viewEvents.post(
                            DeviceSettingsEvents.ToastMessageEvent(it.message)
                        )
                    }
                }
            } else {
                // While disconnected, this only shows the connecting toast with code ERR_AUTO_TRACKING and
                // starts a connection. The requested tracking change is not sent, and nothing here
                // retries it after connecting.
                _viewEvents.post(
                    DeviceSettingsEvents.ToastMessageEvent(context.getString(R.string.device_connecting), DeviceSettingsEvents.ToastMessageEvent.ERR_AUTO_TRACKING)
                )
                getDeviceFacadeDelegate()?.connect()
            }

        }
    }

    /**
     * 设置页面 埋点
     */
    fun appBuriedPoint() {
        // On the overseas build the page-view event is skipped entirely.
        if (AccountPreference.isOversea) {
            LogUtils.i(tag, "appBuriedPoint 英文版不请求")
            return
        }
        viewModelScope.launch {
            // Reports the settings-page view under the account's guid with the fixed event key.
            AppBuriedPointManager.reportEvent(
                context,
                AccountPreference.ytGuid,
                "camSettingPage-cloud"
            )

        }
    }

    // 防止设备进入休眠
    private fun keepDeviceAwake() {
        // Runs only while connected and collects the delegate's flow just to log each result. It
        // is triggered after each ConnectSuccessAction.
        viewModelScope.launch {
            if (getDeviceFacadeDelegate()?.isConnected() == true) {
                getDeviceFacadeDelegate()!!.updateDisableSleep().collect {
                    LogUtils.w(tag, "keepDeviceAwake it: ${it}")
                }
            }
        }
    }
    // 打开设备休眠
    private fun cancelKeepDeviceAwake() {
        // Called directly rather than in a coroutine, so it does not need viewModelScope while the
        // view model is being cleared.
        if (getDeviceFacadeDelegate()?.isConnected() == true) {
            LogUtils.w(tag, "cancelKeepDeviceAwake updateEnableSleep")
            getDeviceFacadeDelegate()!!.updateEnableSleep()
        }
    }

    /**
     * Sleep is turned back on before the base cleanup runs, and the reboot countdown is cancelled
     * so it cannot post events afterwards.
     */
    override fun onCleared() {
        LogUtils.w(tag, "onCleared onCleared")
        cancelKeepDeviceAwake()
        super.onCleared()
        rebootJob?.cancel()
    }

    /**
     * Hilt assisted factory that Mavericks uses to build the view model with its initial state.
     */
    @AssistedFactory
    interface Factory : AssistedViewModelFactory<DeviceSettingsViewModel, DeviceSettingsState> {
        override fun create(state: DeviceSettingsState): DeviceSettingsViewModel
    }

    /**
     * The companion lets Mavericks find the Hilt-backed factory for this class.
     */
    companion object :
        MavericksViewModelFactory<DeviceSettingsViewModel, DeviceSettingsState> by HiltMavericksViewModelFactory(
            DeviceSettingsViewModel::class.java
        ) {
        /**
         * Full reboot allowance of 90 seconds. The countdown is started with one second less,
         * 89000 ms.
         */
        private const val REBOOT_TIME_OUT = 90 * 1000L
    }
}
