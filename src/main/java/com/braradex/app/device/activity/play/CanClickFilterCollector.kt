/*
 * Passes on only true values; each value must be a Boolean, or the cast throws.
 */
package com.braradex.app.device.activity.play

import kotlinx.coroutines.flow.FlowCollector

internal class CanClickFilterCollector<T>(
	private val downstream: FlowCollector<T>,
) : FlowCollector<T> {
	override suspend fun emit(value: T) {
		if (value as Boolean) {
			downstream.emit((value))
		}
	}
}
