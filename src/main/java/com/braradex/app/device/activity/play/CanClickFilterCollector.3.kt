/*
 * Wraps a FlowCollector and passes on only the values that are true, dropping the false ones.
 */
package com.braradex.app.device.activity.play

import kotlinx.coroutines.flow.FlowCollector

/**
 * 代理 FlowCollector，仅在 emit 的值为 true 时才转发给真正的集合器。
 */
class CanClickFilterCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The value is cast to Boolean, so a non-Boolean T throws ClassCastException.
        if (value as Boolean) {
            collector.emit(value)
        }
    }
}
