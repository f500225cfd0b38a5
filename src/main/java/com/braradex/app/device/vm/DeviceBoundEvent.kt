/*
 * A closed set of one-shot LatteViewEvents: toast text, a per-device plan state with a title, two
 * payload-free update signals held as singleton objects, and playback entry by device id.
 */
package com.braradex.app.device.vm

import com.braradex.core.common.platform.LatteViewEvents

sealed class DeviceBoundEvent : LatteViewEvents {
    data class ToastMessage(val message: String) : DeviceBoundEvent()

    data class DataPlansStateUpdate(
        val deviceId: String,
        val isAbnormal: Boolean,
        val title: String,
    ) : DeviceBoundEvent()

    object CloudStrategyUpdated : DeviceBoundEvent()

    object CustomerServiceUpdated : DeviceBoundEvent()

    data class EnterPlaybackEvent(val deviceId: String) : DeviceBoundEvent()
}
