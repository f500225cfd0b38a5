/*
 * Wraps a Boolean collector and passes on only true values, dropping every false emission.
 */
package com.braradex.app.device.activity.play

import kotlinx.coroutines.flow.FlowCollector

private class CanClickFilterCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value) {
            collector.emit(value)
        }
    }

}
