package com.braradex.app.device.event

import com.braradex.core.common.ktx.BusEvent

/** The preset list screen reports how many preset points the device has. */
data class PresetCountEvent(val count: Int) : BusEvent

/** A preset point was deleted on the preset list screen. */
data class PresetDeleteEvent(val deviceId: String) : BusEvent

/** A cruise track was added, changed or deleted on the cruise settings screen. */
data class CruiseActionEvent(val deviceId: String) : BusEvent
