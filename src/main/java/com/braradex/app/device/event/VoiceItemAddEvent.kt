package com.braradex.app.device.event

/** A custom alarm sound was saved. */
object VoiceItemAddEvent
