/*
 * Requests the storage view model handles, each carrying a device id; formatting is followed by a
 * status refresh.
 */
package com.braradex.app.device.vm

import com.braradex.core.common.platform.LatteViewModelAction

sealed class DeviceStorageActions : LatteViewModelAction {
    data class FormatAction(
        val deviceId: String
    ) : DeviceStorageActions()

    data class QueryStateAction(
        val deviceId: String
    ) : DeviceStorageActions()
}
