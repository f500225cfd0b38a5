package com.braradex.app.device.event

/** A device's capabilities were read again. */
class PropertyModifyEvent
