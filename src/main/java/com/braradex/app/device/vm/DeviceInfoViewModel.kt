/*
 * Shows one device's stored record and renames it. A rename action is trimmed and sent through the
 * rename use case. On any result but an error, the stored row is updated on io, an app-wide
 * UpdateDeviceName event is posted and the screen gets a success event. An error becomes a toast.
 * The loading flag is set before the call and cleared after it on both paths.
 */
package com.braradex.app.device.vm

import android.content.Context
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.hilt.AssistedViewModelFactory
import com.airbnb.mvrx.hilt.HiltMavericksViewModelFactory
import com.braradex.app.device.domain.DeviceInfoQueryUseCase
import com.braradex.app.device.domain.DeviceRenameUseCase
import com.braradex.app.device.event.UpdateDeviceName
import com.braradex.app.device.manager.DeviceFacadeProxy
import com.braradex.app.device.manager.DeviceGlobalManager
import com.braradex.core.common.dispatcher.Dispatcher
import com.braradex.core.common.dispatcher.LatteDispatchers
import com.braradex.core.common.ktx.postEvent
import com.braradex.core.data.database.DaoWrapper
import com.braradex.core.data.database.model.DeviceEntity
import com.braradex.core.data.result.LatteResult
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** A device's stored record and its rename (cloud, then the stored row). */
class DeviceInfoViewModel @AssistedInject constructor(
    @Assisted initialState: DeviceInfoState,
    val deviceGlobalManager: DeviceGlobalManager,
    private val queryInfoUseCase: DeviceInfoQueryUseCase,
    private val renameUseCase: DeviceRenameUseCase,
    @Dispatcher(LatteDispatchers.IO) private val io: CoroutineDispatcher,
    private val context: Context,
    val daoWrapper: DaoWrapper,
) : BaseDeviceViewModel<DeviceInfoState, DeviceInfoActions, DeviceInfoEvents>(initialState) {

    /**
     * Hands the injected DaoWrapper to the base class.
     */
    override fun createDaoWrapper(): DaoWrapper = daoWrapper

    /**
     * The proxy is accepted without any check.
     */
    override fun validateDeviceFacadeProxy(deviceFacadeProxy: DeviceFacadeProxy) {}

    /**
     * Emits the stored device row each time the DAO flow emits. Nulls are filtered, so an unknown
     * id never emits.
     */
    fun getDevice(deviceId: String): Flow<LatteResult<DeviceEntity>> =
        daoWrapper.deviceDao.getDeviceFlow(deviceId).filterNotNull().map { LatteResult.Success(it) }

    /**
     * The name is trimmed before anything else sees it, so "  Cam  " is sent and stored as "Cam",
     * and an all-space name arrives as empty.
     */
    override fun handle(action: DeviceInfoActions) {
        when (action) {
            is DeviceInfoActions.UpdateNameAction -> rename(action.deviceId, action.name.trim())
        }
    }

    private fun rename(deviceId: String, name: String) {
        // Launched without a dispatcher; only the database write switches to io.
        viewModelScope.launch {
            setState { copy(loading = true) }
            // Any non-Error result counts as success, so the local update follows whatever the use
            // case reports.
            when (val result = renameUseCase(deviceId, name)) {
                is LatteResult.Error -> _viewEvents.post(DeviceInfoEvents.ToastMessageEvent(result.message))
                else -> {
                    // Written only after the use case returns, so an error above leaves the stored
                    // name unchanged.
                    withContext(io) { daoWrapper.deviceDao.updateName(deviceId, name) }
                    UpdateDeviceName(deviceId, name).postEvent()
                    _viewEvents.post(DeviceInfoEvents.UpdateNameSuccess)
                }
            }
            // Reached after both branches, so loading clears on success and on error.
            setState { copy(loading = false) }
        }
    }

    @AssistedFactory
    interface Factory : AssistedViewModelFactory<DeviceInfoViewModel, DeviceInfoState> {
        override fun create(state: DeviceInfoState): DeviceInfoViewModel
    }

    companion object : MavericksViewModelFactory<DeviceInfoViewModel, DeviceInfoState> by HiltMavericksViewModelFactory(DeviceInfoViewModel::class.java)
}
