package com.braradex.app.device.event

import com.braradex.core.common.ktx.BusEvent

/** A device was unbound; its open screens close. */
data class UnbindDeviceEvent(val deviceId: String) : BusEvent
