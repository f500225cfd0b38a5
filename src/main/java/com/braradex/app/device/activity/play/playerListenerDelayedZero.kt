/*
 * Suspends for three seconds, then emits 0 into the given flow collector.
 */
package com.braradex.app.device.activity.play

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

private suspend fun playerListenerDelayedZero(collector: FlowCollector<Int>) {
    delay(3000L)
    collector.emit(0)
}
