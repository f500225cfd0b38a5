package com.braradex.app.device.event

/** A device was renamed. */
data class UpdateDeviceName(val deviceId: String, val name: String)
