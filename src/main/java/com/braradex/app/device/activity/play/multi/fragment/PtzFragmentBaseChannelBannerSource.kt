package com.braradex.app.device.activity.play.multi.fragment

import com.braradex.app.device.manager.DeviceFacadeDelegate
import com.braradex.core.data.database.model.DeviceEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 基础通道Banner的源流
 */
private class BaseChannelBannerSource(
    private val fragment: PtzFragment,
    private val deviceFacade: DeviceFacadeDelegate
) : Flow<DeviceEntity?> {
    /**
     * Emits exactly one value per collection, reading it again each time; the value may be null.
     */
    override suspend fun collect(collector: FlowCollector<DeviceEntity?>) {
        collector.emit(fragment.rootVM.daoWrapper.deviceDao.getDevice(deviceFacade.deviceId))
    }
}
