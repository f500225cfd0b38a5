/*
 * Emits the stored device for the delegate's id, read through the fragment's DAO, into the
 * receiving collector, passing a null result on unchanged.
 */
package com.braradex.app.device.activity.play.fragment

import com.braradex.app.device.manager.DeviceFacadeDelegate
import com.braradex.core.data.database.model.DeviceEntity
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<DeviceEntity?>.emitBannerDevice(fragment: YunFragment, delegate: DeviceFacadeDelegate) {
    emit(fragment.rootVM.daoWrapper.deviceDao.getDevice(delegate.deviceId))
}
