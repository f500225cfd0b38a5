/*
 * Fetches a device's recording settings. The query action has the delegate refresh the recording
 * config and sleep settings, then reads the values back from the stored attribute row rather than
 * from the query results. Quality is matched by enum name and sleep time by number, and missing
 * values keep what the state already holds.
 */
package com.braradex.app.device.vm

import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.hilt.AssistedViewModelFactory
import com.airbnb.mvrx.hilt.HiltMavericksViewModelFactory
import com.braradex.app.device.manager.DeviceFacadeProxy
import com.braradex.core.data.database.DaoWrapper
import com.brirolin.core.universal.instructions.RecordingInstruction
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.launch

/** Recording mode, quality and (battery devices) awake time of one device. */
class DeviceRecordViewModel @AssistedInject constructor(
    @Assisted initialState: DeviceRecordState,
    val daoWrapper: DaoWrapper,
) : BaseDeviceViewModel<DeviceRecordState, DeviceRecordActions, DeviceRecordEvents>(initialState) {

    override fun createDaoWrapper(): DaoWrapper = daoWrapper

    override fun validateDeviceFacadeProxy(deviceFacadeProxy: DeviceFacadeProxy) {}

    override fun handle(action: DeviceRecordActions) {
        when (action) {
            DeviceRecordActions.QueryAction -> query()
        }
    }

    /** Reads the device's values into its stored attributes, then into the state. */
    private fun query() {
        // Without a delegate from the base class the query does nothing, and loading never turns
        // on.
        val delegate = deviceFacadeDelegate ?: return
        viewModelScope.launch {
            setState { copy(loading = true) }
            delegate.queryRecordingConfig()
            delegate.querySleepInstruction()
            val data = daoWrapper.deviceAttrValueDao.getAttrValue(delegate.deviceId)?.data
            // Matches the stored string against enum names exactly; an unknown or absent name
            // gives null.
            val quality = RecordingInstruction.Quality.values().firstOrNull { it.name == data?.get("recording_quality") }
            // Any numeric type is accepted and truncated, so 30.7 becomes 30. A string such as
            // "30" is not a Number and is ignored.
            val sleep = (data?.get("sleep_time") as? Number)?.toInt()
            // loading is cleared in the same update that applies the values.
            setState { copy(loading = false, quality = quality ?: this.quality, sleepAwakeTime = sleep ?: sleepAwakeTime) }
        }
    }

    @AssistedFactory
    interface Factory : AssistedViewModelFactory<DeviceRecordViewModel, DeviceRecordState> {
        override fun create(state: DeviceRecordState): DeviceRecordViewModel
    }

    companion object : MavericksViewModelFactory<DeviceRecordViewModel, DeviceRecordState> by HiltMavericksViewModelFactory(DeviceRecordViewModel::class.java)
}
