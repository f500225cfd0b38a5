/*
 * Presents a nullable device flow as a non-null one; each collection subscribes to the source
 * afresh through NonNullDeviceCollector, which drops nulls.
 */
package com.braradex.app.device.activity.play.fragment

import com.braradex.core.data.database.model.DeviceEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class NonNullDeviceFlow(private val source: Flow<DeviceEntity?>) : Flow<DeviceEntity> {
    override suspend fun collect(collector: FlowCollector<DeviceEntity>) {
        source.collect(NonNullDeviceCollector(collector))
    }
}
