/*
 * Runs a fixed batch of status queries for DeviceControlViewModel one after another, since each
 * call suspends in turn. It posts the device-switch state as a view event, then reads the stored
 * attribute to work out a PTZ index and hands that index to an optional callback.
 */
package com.braradex.app.device.vm

import com.braradex.app.device.manager.DeviceFacadeDelegate
import com.braradex.app.device.utils.getPtzIndex
import com.braradex.core.data.result.LatteResult

private suspend inline fun DeviceControlViewModel.queryDeviceStatus(
    deviceFacadeDelegate: DeviceFacadeDelegate,
    noinline asyncBlock: (suspend (i: Int) -> Unit)?
) {
    // Attributes are fetched only when the delegate holds none yet.
    if (deviceFacadeDelegate.deviceProperties == null) {
        deviceFacadeDelegate.queryAttribute()
    }
    // The flag is cleared before any query runs, so it stays false even if a later query throws.
    isFirstCheckStatus = false

    val ret = deviceFacadeDelegate.queryDeviceSwitch(2)
    // Only a successful switch query posts an event, and a failure is skipped without notice.
    if (ret is LatteResult.Success) {
        _viewEvents.post(DeviceControlEvents.DeviceSwitchEvent(ret.data))
    }
    deviceFacadeDelegate.querySDCardState()
    deviceFacadeDelegate.queryTimeZone()
    deviceFacadeDelegate.queryAutoTracking()
    deviceFacadeDelegate.queryHumanBodyStatus()
    deviceFacadeDelegate.queryAlarmBuzzerStatus()
    deviceFacadeDelegate.queryPresetAbility()
    deviceFacadeDelegate.queryMicState()
    deviceFacadeDelegate.queryStatusLight()
    allPresetInstructionUseCase(deviceFacadeDelegate.deviceFacade)

    deviceFacadeDelegate.queryWatchPoint()

    val attribute = daoWrapper.deviceAttributeDao.getAttribute(deviceFacadeDelegate.deviceFacade.deviceId)
    // -1 when the device has no PTZ support
    val index = if (attribute != null && attribute.isSupportPTZ()) {
        attribute.getPtzIndex()
    } else {
        -1
    }
    // This call is skipped when asyncBlock is null. A device with no stored attribute row, or
    // without PTZ support, passes -1 here.
    asyncBlock?.invoke(index)
}
