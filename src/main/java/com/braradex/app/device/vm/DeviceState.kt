/*
 * Outcome of looking up a device: still loading, not found, or found with its stored entity.
 */
package com.braradex.app.device.vm

import com.braradex.core.data.database.model.DeviceEntity

sealed interface DeviceState {
    object Loading : DeviceState
    object NotFindDevice : DeviceState
    data class Success(val device: DeviceEntity) : DeviceState
}
