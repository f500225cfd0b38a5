package com.braradex.app.device.vm

import com.airbnb.mvrx.MavericksState
import com.braradex.app.device.manager.DeviceFacadeDelegate
import com.braradex.app.device.manager.DeviceFacadeProxy
import com.braradex.core.common.platform.LatteViewEvents
import com.braradex.core.common.platform.LatteViewModel
import com.braradex.core.common.platform.LatteViewModelAction
import com.braradex.core.data.database.DaoWrapper
import com.braradex.core.data.database.model.DeviceAndAttrValueEntity
import com.braradex.core.data.result.LatteResult
import com.brirolin.core.device.facade.DeviceFacade
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

/**
 * Base of the view models of one device's screens: the screen's DeviceFacadeDelegate, the proxy
 * the use cases are built on, and the device's stored rows.
 */
abstract class BaseDeviceViewModel<S : MavericksState, A : LatteViewModelAction, E : LatteViewEvents>(
    initialState: S,
) : LatteViewModel<S, A, E>(initialState) {

    @get:JvmName("deviceFacadeDelegate") @set:JvmName("deviceFacadeDelegate")
    var deviceFacadeDelegate: DeviceFacadeDelegate? = null

    // Accessor forms some callers use.
    fun getDeviceFacadeDelegate() = deviceFacadeDelegate
    fun setDeviceFacadeDelegate(delegate: DeviceFacadeDelegate?) { deviceFacadeDelegate = delegate }

    private var deviceFacadeProxy: DeviceFacadeProxy? = null

    abstract fun createDaoWrapper(): DaoWrapper?

    /** Builds the use cases that talk to the device through [deviceFacadeProxy]. */
    abstract fun validateDeviceFacadeProxy(deviceFacadeProxy: DeviceFacadeProxy)

    /** The proxy goes through the delegate's facade when the delegate is this device's. */
    fun initialDeviceFacadeProxy(deviceId: String) {
        val facade = deviceFacadeDelegate?.deviceFacade?.takeIf { it.deviceId == deviceId } ?: DeviceFacade(deviceId)
        deviceFacadeProxy = DeviceFacadeProxy(facade).also { validateDeviceFacadeProxy(it) }
    }

    /** Runs [block] once initialDeviceFacadeProxy has been called; before that it does nothing. */
    fun withDeviceFacade(block: (DeviceFacadeProxy) -> Unit) {
        deviceFacadeProxy?.let(block)
    }

    /** The device row with its capabilities and setting values, as they change (nothing until the row exists). */
    fun getDeviceAndAttr(deviceId: String): Flow<LatteResult<DeviceAndAttrValueEntity>> =
        (createDaoWrapper()?.deviceDao?.getDeviceAndAttrValueFlow(deviceId) ?: emptyFlow())
            .filterNotNull()
            .map { LatteResult.Success(it) }
}
