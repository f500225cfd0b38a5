/*
 * Lists the outcomes a device settings view model can emit to its view, and only the toast event
 * carries data.
 */
package com.braradex.app.device.vm

import com.braradex.core.common.platform.LatteViewEvents

sealed interface DeviceSettingsEvents : LatteViewEvents {
    object NoneEvent : DeviceSettingsEvents
    /**
     * code defaults to 0 when omitted, and ERR_AUTO_TRACKING names the value -10.
     */
    data class ToastMessageEvent(val message: String, val code: Int = 0) : DeviceSettingsEvents {
        companion object {
            const val ERR_AUTO_TRACKING = -10
        }
    }

    object RebootSuccessEvent : DeviceSettingsEvents
    object RebootFailedEvent : DeviceSettingsEvents
    object UnbindSuccessEvent : DeviceSettingsEvents
    object ShowLoadingEvent : DeviceSettingsEvents
}
