/*
 * Collector wrapper that forwards only true values downstream; the cast requires every emitted
 * value to be a Boolean.
 */
package com.braradex.app.device.activity.play

import kotlinx.coroutines.flow.FlowCollector

class CanClickFilterCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val it = value as Boolean
        if (it) {
            collector.emit(value)
        }
    }
}
