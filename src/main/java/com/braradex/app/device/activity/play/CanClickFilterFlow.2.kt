/*
 * A Boolean flow whose collectors see only the true values of delegate, because each collector is
 * wrapped in CanClickFilterCollector.
 */
package com.braradex.app.device.activity.play

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 一个仅在 canClick == true 时才转发事件的 Flow。
 */
class CanClickFilterFlow(private val delegate: Flow<Boolean>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        val filter = CanClickFilterCollector(collector)
        // Each collect call collects delegate again.
        return delegate.collect(filter)
    }
}
