package com.braradex.app.device.activity.play.multi.fragment

import com.braradex.core.data.database.model.DeviceEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 基础通道Banner过滤
 */
private class BaseChannelBannerFilter(
    private val source: Flow<DeviceEntity?>
) : Flow<DeviceEntity?> {
    override suspend fun collect(collector: FlowCollector<DeviceEntity?>) {
        // Wraps the collector on each collection, so nulls from the source never reach it.
        source.collect(BaseChannelBannerFilterCollector(collector))
    }
}
