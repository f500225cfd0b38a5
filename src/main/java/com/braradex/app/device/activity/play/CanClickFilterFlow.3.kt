/*
 * Flow that re-emits only the true values of source, by collecting it through a
 * CanClickFilterCollector that wraps the caller's collector.
 */
package com.braradex.app.device.activity.play

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CanClickFilterFlow(private val source: Flow<Boolean>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source
            .collect(CanClickFilterCollector(collector))
    }
}
