/*
 * One-shot view events for device sharing; the only kind carries a toast message.
 */
package com.braradex.app.device.vm

import com.braradex.core.common.platform.LatteViewEvents

sealed interface DeviceShareEvent : LatteViewEvents {
    data class ToastEvent(val message: String) : DeviceShareEvent
}
