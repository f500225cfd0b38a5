package com.braradex.app.message.event

import com.braradex.core.common.ktx.BusEvent
import com.brirolin.core.device.manage.DeviceInfoBasic

/** A device whose messages the Message tab should show; nothing in the tree posts it yet. */
data class DeviceMessageEvent(val deviceInfoBasic: DeviceInfoBasic) : BusEvent
