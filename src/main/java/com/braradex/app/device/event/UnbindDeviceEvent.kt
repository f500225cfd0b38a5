package com.braradex.app.device.event

import com.braradex.core.common.ktx.BusEvent

/** Posted after a device was unbound or a share quit: its screens close and the list drops it. */
data class UnbindDeviceEvent(val deviceId: String) : BusEvent
