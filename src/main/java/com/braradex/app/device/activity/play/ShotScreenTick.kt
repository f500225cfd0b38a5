package com.braradex.app.device.activity.play

/**
 * Matches a suspend per-tick callback; the tick value is ignored.
 */
internal suspend fun shotScreenTick(value: Long) {
    // Nothing to do on each tick
}
