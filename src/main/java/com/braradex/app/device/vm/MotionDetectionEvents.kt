/*
 * Sealed set of one-off view events: a toast text, a success signal, and a modified flag that
 * defaults to true.
 */
package com.braradex.app.device.vm

import com.braradex.core.common.platform.LatteViewEvents

sealed interface MotionDetectionEvents : LatteViewEvents {

    data class ToastMessage(val message: String) : MotionDetectionEvents

    object Success : MotionDetectionEvents

    data class HasModify(val change: Boolean = true) : MotionDetectionEvents


}
