package com.braradex.app.device.activity.play.multi.fragment

import com.braradex.core.data.database.model.DeviceEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * 基础通道Banner过滤收集器
 */
private class BaseChannelBannerFilterCollector(
    private val downstream: FlowCollector<DeviceEntity?>
) : FlowCollector<DeviceEntity?> {
    override suspend fun emit(value: DeviceEntity?) {
        // Drops nulls, so downstream only ever receives non-null device entities.
        value?.run { downstream.emit(value) }
    }
}
