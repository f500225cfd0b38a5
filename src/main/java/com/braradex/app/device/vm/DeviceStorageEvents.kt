/*
 * One-off events for the storage screen; the view model reports each format attempt as
 * FormatSuccess or FormatFailed.
 */
package com.braradex.app.device.vm

import com.braradex.core.common.platform.LatteViewEvents

sealed class DeviceStorageEvents : LatteViewEvents {
    data class ToastMessage(val message: String) : DeviceStorageEvents()

    object FormatSuccess : DeviceStorageEvents()

    object FormatFailed : DeviceStorageEvents()
}
