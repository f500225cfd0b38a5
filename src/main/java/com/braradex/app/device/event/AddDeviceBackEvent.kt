package com.braradex.app.device.event

import com.braradex.core.common.ktx.BusEvent

/** Posted when the user backs out of the add-way choice. */
object AddDeviceBackEvent : BusEvent
