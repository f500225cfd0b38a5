/*
 * Collector wrapper that forwards a value only while host.isSupportMicAEC is false, checked again
 * at every emission.
 */
package com.braradex.app.device.activity.play

import kotlinx.coroutines.flow.FlowCollector

class InitClicksFilterNot1Collector<T>(
    private val collector: FlowCollector<T>,
    private val host: DoorbellPlayActivity,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (!host.isSupportMicAEC) collector.emit(value)
    }
}
