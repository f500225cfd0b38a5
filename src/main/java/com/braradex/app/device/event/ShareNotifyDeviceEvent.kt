package com.braradex.app.device.event

import com.braradex.core.common.ktx.BusEvent

/** Posted after a share code was accepted: the shared device is now in the account's list. */
object ShareNotifyDeviceEvent : BusEvent
