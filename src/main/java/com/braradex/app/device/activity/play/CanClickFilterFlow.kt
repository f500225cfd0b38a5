/*
 * Boolean flow that collects its upstream anew on each collect and drops every false value through
 * CanClickFilterCollector.
 */
package com.braradex.app.device.activity.play

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CanClickFilterFlow(
	private val upstream: Flow<Boolean>,
) : Flow<Boolean> {
	override suspend fun collect(collector: FlowCollector<Boolean>) {
		upstream.collect(CanClickFilterCollector(collector))
	}
}
