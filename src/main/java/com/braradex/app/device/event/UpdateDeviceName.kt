package com.braradex.app.device.event

import com.braradex.core.common.ktx.BusEvent

/** Posted after a device was renamed: the screens that show its name reload it. */
object UpdateDeviceName : BusEvent
