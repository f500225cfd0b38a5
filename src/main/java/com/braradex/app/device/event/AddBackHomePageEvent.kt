package com.braradex.app.device.event

import com.braradex.core.common.ktx.BusEvent

/** Posted when an add flow goes back to the device list: every add-flow screen closes and the list refreshes. */
object AddBackHomePageEvent : BusEvent
