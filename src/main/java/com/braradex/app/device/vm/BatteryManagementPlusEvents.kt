/*
 * View-model events for one screen; the only one carries a toast text.
 */
package com.braradex.app.device.vm

import com.braradex.core.common.platform.LatteViewEvents

sealed interface BatteryManagementPlusEvents : LatteViewEvents {
    data class ToastMessage(val message: String) : BatteryManagementPlusEvents
}
