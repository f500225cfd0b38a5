/*
 * Supports the alert message detail screen by reading a message's device from the Room cache. It
 * has no actions, so all work goes through getDevice. The returned flow follows the row, so it
 * emits again whenever the cached device changes.
 */
package com.braradex.app.message.vm

import android.content.Context
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.hilt.AssistedViewModelFactory
import com.airbnb.mvrx.hilt.HiltMavericksViewModelFactory
import com.braradex.core.common.platform.LatteViewModel
import com.braradex.core.data.database.DaoWrapper
import com.braradex.core.data.database.model.DeviceEntity
import com.braradex.core.data.result.LatteResult
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

class AlertMessageDetailViewModel @AssistedInject constructor(
    @Assisted initialState: AlertMessageDetailState,
    private val context: Context,
    private val daoWrapper: DaoWrapper,
) : LatteViewModel<AlertMessageDetailState, AlertMessageDetailActions, AlertMessageDetailEvents>(initialState) {

    /**
     * No action subtypes exist, so there is nothing to handle.
     */
    override fun handle(action: AlertMessageDetailActions) {}

    /** The cached device of the message; nothing is emitted while its row is missing. */
    fun getDevice(deviceId: String): Flow<LatteResult<DeviceEntity>> =
        daoWrapper.deviceDao.getDeviceFlow(deviceId).filterNotNull().map { LatteResult.Success(it) }

    /**
     * Hilt supplies this factory, and MessageViewModelsModule binds it into the view model map
     * under this class.
     */
    @AssistedFactory
    interface Factory : AssistedViewModelFactory<AlertMessageDetailViewModel, AlertMessageDetailState> {
        override fun create(state: AlertMessageDetailState): AlertMessageDetailViewModel
    }

    /**
     * Creates the view model for the screen by looking up the bound Factory.
     */
    companion object :
        MavericksViewModelFactory<AlertMessageDetailViewModel, AlertMessageDetailState> by HiltMavericksViewModelFactory(
            AlertMessageDetailViewModel::class.java
        )
}
