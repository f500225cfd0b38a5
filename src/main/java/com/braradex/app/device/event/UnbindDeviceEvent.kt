package com.braradex.app.device.event

/** A device left the account's list (the owner unbound it or a shared user quit it). */
data class UnbindDeviceEvent(val deviceId: String)
