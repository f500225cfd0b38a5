/*
 * Naming outcomes: the name was saved, or a message to toast.
 */
package com.braradex.app.device.vm

import com.braradex.core.common.platform.LatteViewEvents

sealed class NameConfigureEvent : LatteViewEvents {
    object SetSuccessEvent : NameConfigureEvent()
    data class ToastMessageEvent(val message: String) : NameConfigureEvent()
}
