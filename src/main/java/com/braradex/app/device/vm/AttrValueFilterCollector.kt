/*
 * Passes each emitted value on to the wrapped collector only when it is non-null, so nulls are
 * dropped from the flow.
 */
package com.braradex.app.device.vm

import com.braradex.core.data.database.model.DeviceAttributeValueEntity
import kotlinx.coroutines.flow.FlowCollector

class AttrValueFilterCollector<T>(
    private val collector: FlowCollector<T>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A non-null value of another type makes this cast throw ClassCastException.
        val old = value as DeviceAttributeValueEntity?
        if (old != null) {
            collector.emit(value)
        }
    }
}
