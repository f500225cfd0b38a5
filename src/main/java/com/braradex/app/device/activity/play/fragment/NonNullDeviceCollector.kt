/*
 * Forwards each non-null device to the downstream collector and drops nulls, narrowing a nullable
 * stream to non-null values.
 */
package com.braradex.app.device.activity.play.fragment

import com.braradex.core.data.database.model.DeviceEntity
import kotlinx.coroutines.flow.FlowCollector

internal class NonNullDeviceCollector(private val downstream: FlowCollector<DeviceEntity>) : FlowCollector<DeviceEntity?> {
    override suspend fun emit(value: DeviceEntity?) {
        value?.let { downstream.emit(it) }
    }
}
