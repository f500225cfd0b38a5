/*
 * Backs the message list. It keeps the filter device in state and runs the cloud category and page
 * queries for a list of devices, handing results back through callbacks rather than state. Both
 * queries run in viewModelScope, so if the view model is cleared first the request is cancelled
 * and its callback never runs.
 */
package com.braradex.app.message.vm

import android.content.Context
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.hilt.AssistedViewModelFactory
import com.airbnb.mvrx.hilt.HiltMavericksViewModelFactory
import com.braradex.app.device.manager.DeviceGlobalManager
import com.braradex.app.message.domain.QueryMessageByDateUseCase
import com.braradex.app.message.domain.QueryMessageCategoryUseCase
import com.braradex.app.message.popup.FilterTypePopup
import com.braradex.core.common.platform.LatteViewModel
import com.braradex.core.data.database.model.DeviceEntity
import com.braradex.core.data.result.LatteResult
import com.brirolin.core.cloud.message.MessageCategory
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.util.Date
import kotlinx.coroutines.launch

class AlertMessageListViewModel @AssistedInject constructor(
    @Assisted initialState: AlertMessageListState,
    private val deviceGlobalManager: DeviceGlobalManager,
    private val queryMessageCategoryUseCase: QueryMessageCategoryUseCase,
    private val queryMessageByDateUseCase: QueryMessageByDateUseCase,
    private val context: Context,
) : LatteViewModel<AlertMessageListState, AlertMessageListActions, AlertMessageListEvents>(initialState) {

    override fun handle(action: AlertMessageListActions) {
        // This is the only action; copying the state lets subscribers see the new filter.
        when (action) {
            is AlertMessageListActions.UpdateFilterDeviceAction -> setState { copy(filterDevice = action.deviceInfoBasic) }
        }
    }

    /** Categories of the devices' messages; the callback runs on the main thread. */
    fun queryCategory(devices: List<DeviceEntity>, callback: (LatteResult<List<MessageCategory>>) -> Unit) {
        viewModelScope.launch {
            // Device entities are reduced to their ids before the cloud call.
            callback(queryMessageCategoryUseCase(devices.map { it.deviceId }))
        }
    }

    /** Page [offset] / [PAGE_SIZE] of the devices' messages of the day in the categories ("All" = every category). */
    fun queryFilterMassageList(
        devices: List<DeviceEntity>,
        categories: List<MessageCategory>,
        date: Date,
        offset: Int,
        callback: (LatteResult<AlarmMessagePage>) -> Unit,
    ) {
        viewModelScope.launch {
            // Categories without a label are dropped and the All label is removed, so labels [All,
            // A] send only [A], and choosing only All sends an empty list.
            val labels = categories.mapNotNull { it.categoryLabel }.filter { it != FilterTypePopup.TYPE_ALL }
            // At most PAGE_SIZE messages are requested, starting at offset.
            val result = queryMessageByDateUseCase(devices.map { it.deviceId }, date, labels, offset, PAGE_SIZE)
            // A Success page wraps each Message in an AlarmMessage and keeps the day's total, an
            // Error passes through unchanged, and any other result becomes Error(-1, "no data").
            callback(
                when (result) {
                    is LatteResult.Success -> LatteResult.Success(AlarmMessagePage(result.data.total, result.data.message.map(::AlarmMessage)))
                    is LatteResult.Error -> result
                    else -> LatteResult.Error(-1, "no data")
                }
            )
        }
    }

    /**
     * MessageViewModelsModule binds this factory into the view model map.
     */
    @AssistedFactory
    interface Factory : AssistedViewModelFactory<AlertMessageListViewModel, AlertMessageListState> {
        override fun create(state: AlertMessageListState): AlertMessageListViewModel
    }

    companion object :
        MavericksViewModelFactory<AlertMessageListViewModel, AlertMessageListState> by HiltMavericksViewModelFactory(
            AlertMessageListViewModel::class.java
        ) {
        /**
         * The page size of every message query made here.
         */
        const val PAGE_SIZE = 30
    }
}
