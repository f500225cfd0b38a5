/*
 * Event carrying a device id plus optional tag, image path and video URL, posted to the default
 * EventBus.
 */
package com.braradex.core.common.event

import org.greenrobot.eventbus.EventBus

data class OpenDeviceEvent(
    val deviceId: String,
    val eventTag: String? = null,
    val eventimagePath: String? = null,
    val ytUrl: String? = null,
) {
    fun post() = EventBus.getDefault().post(this)
}
