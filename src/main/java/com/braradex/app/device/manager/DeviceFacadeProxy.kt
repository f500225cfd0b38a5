package com.braradex.app.device.manager

import androidx.core.util.Consumer
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.brirolin.core.device.facade.ConnectStatus
import com.brirolin.core.device.facade.DeviceFacade

/**
 * A view model's hold on one device (BaseDeviceViewModel.initialDeviceFacadeProxy): the facade its
 * use cases send through, and a connection watched for as long as a screen lives.
 */
class DeviceFacadeProxy(val deviceFacade: DeviceFacade) {
    val deviceId: String get() = deviceFacade.deviceId

    fun createAiDetectInstruction() = deviceFacade.createAiDetectInstruction()

    fun createStoragePlayback() = deviceFacade.createStoragePlayback()

    /** Passes connection changes to [observer] until [owner] is destroyed. */
    fun observeConnectStatusOnLifeBuilder(owner: LifecycleOwner, observer: (ConnectStatus) -> Unit): DeviceFacadeProxy {
        val consumer = Consumer<ConnectStatus> { observer(it) }
        deviceFacade.observeConnectStatus(consumer)
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) = deviceFacade.removeConnectStatusObserver(consumer)
        })
        return this
    }

    fun connect() = deviceFacade.connect()
}
