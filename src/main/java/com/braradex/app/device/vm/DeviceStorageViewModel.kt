/*
 * Drives a device's storage screen by running each action on the IO dispatcher, formatting through
 * a use case and re-reading card, recording and sleep state through the device facade delegate.
 * Format results reach the screen as one-off events. Once started, a main-thread Handler repeats
 * the status query every 3000 ms, and each message schedules the next. The use cases are built in
 * validateDeviceFacadeProxy, which must run before a FormatAction is handled.
 */
package com.braradex.app.device.vm

import android.os.Handler
import android.os.Looper
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.hilt.AssistedViewModelFactory
import com.airbnb.mvrx.hilt.HiltMavericksViewModelFactory
import com.blankj.utilcode.util.LogUtils
import com.braradex.app.device.domain.DeviceStorageFormatUseCase
import com.braradex.app.device.domain.DeviceStorageStateUseCase
import com.braradex.app.device.domain.RecordingConfigureCurrentUseCase
import com.braradex.app.device.manager.DeviceFacadeProxy
import com.braradex.core.common.dispatcher.Dispatcher
import com.braradex.core.common.dispatcher.LatteDispatchers
import com.braradex.core.data.database.DaoWrapper
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

/**
 * 设备存储管理
 */
class DeviceStorageViewModel @AssistedInject constructor(
    @Assisted initialState: DeviceStorageState,
    val daoWrapper: DaoWrapper,
    @Dispatcher(LatteDispatchers.IO) private val io: CoroutineDispatcher,
) : BaseDeviceViewModel<DeviceStorageState, DeviceStorageActions, DeviceStorageEvents>(initialState) {

    /**
     * Hilt assisted factory that supplies the Mavericks initial state when the view model is
     * created.
     */
    @AssistedFactory
    interface Factory : AssistedViewModelFactory<DeviceStorageViewModel, DeviceStorageState> {
        override fun create(initialState: DeviceStorageState): DeviceStorageViewModel
    }

    /**
     * Lets Mavericks create instances through Hilt rather than through a default constructor.
     */
    companion object :
        MavericksViewModelFactory<DeviceStorageViewModel, DeviceStorageState> by HiltMavericksViewModelFactory(
            DeviceStorageViewModel::class.java
        )

    /**
     * Set only in validateDeviceFacadeProxy; reading these earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var storageFormatUseCase: DeviceStorageFormatUseCase
    private lateinit var storageStateUseCase: DeviceStorageStateUseCase
    private lateinit var recordingConfigureUseCase: RecordingConfigureCurrentUseCase

    // Each message queries the SD card status once and schedules the next round.
    internal val loopHandler = Handler(Looper.getMainLooper()) {
        querySDStatusLoop()
        startQuerySDStatusLoop()
        true
    }

    override fun createDaoWrapper(): DaoWrapper = daoWrapper

    override fun validateDeviceFacadeProxy(deviceFacadeProxy: DeviceFacadeProxy) {
        storageStateUseCase = DeviceStorageStateUseCase(deviceFacadeProxy)
        storageFormatUseCase = DeviceStorageFormatUseCase(deviceFacadeProxy)
        recordingConfigureUseCase = RecordingConfigureCurrentUseCase(deviceFacadeProxy)
    }

    override fun handle(action: DeviceStorageActions) {
        viewModelScope.launch(io) {
            when (action) {
                is DeviceStorageActions.QueryStateAction -> querySDStatus()
                is DeviceStorageActions.FormatAction -> {
                    // The result is reduced to a success flag, so failure details are dropped.
                    val formatted = storageFormatUseCase(action.deviceId).isSuccess
                    _viewEvents.post(if (formatted) DeviceStorageEvents.FormatSuccess else DeviceStorageEvents.FormatFailed)
                    // Status is re-read after either outcome, so the screen sees the storage state
                    // that follows the attempt.
                    querySDStatus()
                }
            }
        }
    }

    internal fun startQuerySDStatusLoop() {
        // Clearing first leaves at most one pending message, so repeated calls restart the 3000 ms
        // timer instead of stacking parallel loops.
        loopHandler.removeCallbacksAndMessages(null)
        loopHandler.sendEmptyMessageDelayed(0, 3000)
    }

    private fun querySDStatusLoop() {
        viewModelScope.launch(io) {
            LogUtils.e("====== querySDStatusLoop ======")
            querySDStatus()
        }
    }

    /**
     * Each query is skipped while the delegate is null, and nothing is returned here.
     */
    private suspend fun querySDStatus(isLoop: Boolean = false) {
        deviceFacadeDelegate?.querySDCardState()
        deviceFacadeDelegate?.queryRecordingConfig()
        deviceFacadeDelegate?.querySleepInstruction()
    }


    override fun onCleared() {
        super.onCleared()
        // Drops the pending message so the main-looper loop stops rescheduling after the view
        // model is cleared.
        loopHandler.removeCallbacksAndMessages(null)
    }
}
