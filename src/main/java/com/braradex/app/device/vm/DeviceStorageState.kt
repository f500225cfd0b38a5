package com.braradex.app.device.vm

import com.airbnb.mvrx.MavericksState

/** The SD card's own values live in the device's stored attribute values (sd_state, sd_total, sd_free). */
data class DeviceStorageState(val loading: Boolean = false) : MavericksState
