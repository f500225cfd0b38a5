/*
 * Passes each emitted value on to the wrapped collector only when it is non-null, so nulls never
 * reach downstream.
 */
package com.braradex.app.device.vm

import com.braradex.core.data.database.model.DeviceAttributeEntity
import kotlinx.coroutines.flow.FlowCollector

class AttributeFilterCollector<T>(
    private val collector: FlowCollector<T>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A non-null value that is not a DeviceAttributeEntity makes this cast throw
        // ClassCastException.
        val old = value as DeviceAttributeEntity?
        if (old != null) {
            collector.emit(value)
        }
    }
}
