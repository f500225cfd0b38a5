/*
 * Drives device network binding for a connect screen and reports each outcome as a view event
 * while a 150-second countdown runs. handle routes actions to one of three paths. The Bluetooth
 * path writes the binding configuration over BLE and then polls the bind query. The query path
 * polls directly. The Wi-Fi path reconnects to the device and compares its current SSID.
 * deviceBindingDirectly polls a direct-binding request every three seconds. All paths share the
 * countdown job: successes and some failures cancel it, and reaching zero posts a timeout.
 */
package com.braradex.app.device.vm

import android.content.Context
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.hilt.AssistedViewModelFactory
import com.airbnb.mvrx.hilt.HiltMavericksViewModelFactory
import com.blankj.utilcode.util.LogUtils
import com.braradex.app.device.utils.ChooseType
import com.braradex.core.common.platform.LatteViewModel
import com.braradex.core.common.utils.countdown
import com.braradex.core.common.utils.tgRequest
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.utils.asResult
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.device.facade.Status
import com.brirolin.core.universal.instructions.WiFiInstruction
import com.brirolin.feature.binding.connect.bt.DeviceBindingConnectionByBluetooth
import com.brirolin.feature.binding.query.DeviceBindingDirectly
import com.brirolin.feature.binding.query.DeviceBindingQuery
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.resume

class ConnectViewModel @AssistedInject constructor(
    @Assisted initialState: ConnectState,
    private val context: Context
) : LatteViewModel<ConnectState, ConnectAction, ConnectEvents>(initialState) {

    @AssistedFactory
    interface Factory : AssistedViewModelFactory<ConnectViewModel, ConnectState> {
        override fun create(state: ConnectState): ConnectViewModel
    }

    /**
     * A new instance is assigned on each Bluetooth action and is destroyed in onCleared.
     */
    private var bluetoothConnect: DeviceBindingConnectionByBluetooth? = null

    /**
     * Disconnected and replaced on each Wi-Fi switch, and disconnected again in onCleared.
     */
    internal var deviceFacade: DeviceFacade? = null

    companion object : MavericksViewModelFactory<ConnectViewModel, ConnectState> by HiltMavericksViewModelFactory(ConnectViewModel::class.java) {
        /**
         * Countdown length in seconds, converted to milliseconds where the countdown is created.
         */
        const val COUNT_DOWN_TOTAL = 150
    }

    private val logText = "ConnectViewModel"

    /**
     * Created on first use and shared by every polling call.
     */
    private val bindQuery: DeviceBindingQuery by lazy {
        DeviceBindingQuery()
    }

    // Ticks once per second; reaching zero means binding timed out
    private val job = countdown(
        COUNT_DOWN_TOTAL * 1000L,
        1 * 1000L
    ) { time ->
        val countdown = (time / 1000).toInt()
        // Integer division turns the remaining milliseconds into whole seconds, so 149000 becomes
        // 149, which is published in state.
        setState {
            copy(countDown = countdown)
        }
        // The timeout event is posted only on the tick whose whole-second value is 0.
        if (countdown == 0) {
            _viewEvents.post(ConnectEvents.TimeOutEvent)
        }
    }

    /**
     * Each action type maps to exactly one binding path.
     */
    override fun handle(action: ConnectAction) {
        when (action) {
            is ConnectAction.QueryBindStateAction -> {
                bindingConfiguration(action.bindingConfiguration)
            }
            is ConnectAction.QueryBtBindStateAction -> {
                btChannelTransmission(action.bindingConfiguration, action.address)
            }
            is ConnectAction.QuerySwitchWifiBindStateAction -> {
                switchDeviceWifi(action.deviceId, action.ssid)
            }
        }
    }


    private fun btChannelTransmission(bindingConfiguration: String, address: String) {
        // Each call builds a fresh connection for the given address.
        bluetoothConnect = DeviceBindingConnectionByBluetooth(
            context,
            address
        )
        // Characteristics the configuration may be written to once connected.
        bluetoothConnect?.writeCharactersUUIDs = listOf(
            "0000FF01-0000-1000-8000-00805F9B34FB",
            "0000fec8-0000-1000-8000-00805f9b34fb"
        )
        LogUtils.d(logText, "btChannelTransmission configuration:$bindingConfiguration")
        this@ConnectViewModel.bluetoothConnect?.sendAfterConnected(bindingConfiguration) {
            // A successful write starts polling through the same path as the query action. A
            // failure posts an event, starts no polling and leaves the countdown running.
            if (it.success) {
                LogUtils.i(logText, "蓝牙配网信息发送成功！开始轮询配网状态 ...")
                bindingConfiguration(bindingConfiguration)//开始轮询
            }else {
                LogUtils.e(logText, "btChannelTransmission sendAfterConnected error:$it")
                _viewEvents.post(ConnectEvents.BindFailedEvent(it.message, it.code))
            }
        }
    }
    private fun bindingConfiguration(bindingConfiguration: String) {
        LogUtils.d(logText, "bindingConfiguration String:$bindingConfiguration")
        // After three seconds the running query is stopped before a new one starts, so repeated
        // calls leave only one query active.
        viewModelScope.launch(Dispatchers.Main) {
            delay(3000)
            bindQuery.stop()
            bindQuery.start(bindingConfiguration) {
                // Success needs non-empty data, which becomes the device id in the success event.
                // A failure posts an event but does not cancel the countdown.
                if (it.success && !it.data.isNullOrEmpty()) {
                    job.cancel()
                    _viewEvents.post(ConnectEvents.BindSuccessEvent(it.data!!))
                }else {
                    LogUtils.e(logText, "设备绑定状态查询失败 bindingConfiguration error:$it")
                    _viewEvents.post(ConnectEvents.BindFailedEvent(it.message ?: "", it.code))
                }
            }
        }
    }

    /**
     * Requests binding for LAN or 4G and repeats the request every three seconds until the
     * countdown job stops being active.
     */
    fun deviceBindingDirectly(deviceId: String, type: ChooseType? = null) {
        LogUtils.e(logText, "4G或已接入网线直接绑定 deviceBindingDirectly deviceId:$deviceId type:$type")
        viewModelScope.launch {
            var result: LatteResult<String> = tgRequest { continuation ->
                val bindingMode = if(type == ChooseType.LAN) {
                    DeviceBindingDirectly.BindingMode.MODE_LAN
                }else {
                    DeviceBindingDirectly.BindingMode.MODE_4G
                }
                DeviceBindingDirectly.requireEx(deviceId, bindingMode) {
                    continuation.resume(it.asResult())
                }
            }
            do {
                LogUtils.d(logText, "deviceBindingDirectly type:$type result:$result")
                // SuccessNone ends the countdown and reports success using the passed device id,
                // since the result carries no data.
                if (result is LatteResult.SuccessNone) {
                    job.cancel()
                    _viewEvents.post(ConnectEvents.BindSuccessEvent(deviceId))
                } else if (result is LatteResult.Error) {
                    // Only the listed codes end polling, and both branches post a failure and
                    // cancel the job, differing only in order. Any other error code is retried
                    // without an event.
                    when (result.code) {
                        //需要发送用户反馈的
                        400,
                        50932,
                        51933 -> {
                                _viewEvents.post(ConnectEvents.BindFailedEvent(result.message, result.code))
                                job.cancel()
                        }
                        51934 -> {
                            job.cancel()
                            _viewEvents.post(ConnectEvents.BindFailedEvent(result.message, result.code))
                        }
                    }
                }
                // The job is checked both before and after the wait, so a success, a listed error
                // or a timeout during the delay skips the next request. For example, a first-try
                // SuccessNone cancels the job and the loop exits at once.
                if (!job.isActive) break
                delay(3000)
                if (!job.isActive) break
                result = tgRequest { continuation ->
                    val bindingMode = if(type == ChooseType.LAN) {
                        DeviceBindingDirectly.BindingMode.MODE_LAN
                    }else {
                        DeviceBindingDirectly.BindingMode.MODE_4G
                    }
                    DeviceBindingDirectly.requireEx(deviceId, bindingMode) {
                        continuation.resume(it.asResult())
                    }
                }
            } while (true)
        }
    }

    private fun switchDeviceWifi(deviceId: String, ssid: String) {
        viewModelScope.launch(Dispatchers.Main) {
            // An empty id returns without posting any event.
            if (deviceId.isEmpty()) return@launch
            LogUtils.d(logText, "switchDeviceWifi deviceId:$deviceId ssid:$ssid")
            // Waits twenty seconds before reconnecting to the device.
            delay(20000)
            deviceFacade?.disconnect()
            deviceFacade = DeviceFacade(deviceId)
            deviceFacade?.connect()
            // Every SUCCESS status runs a current Wi-Fi query. A matching SSID counts as a switch
            // success. A failed query or a different SSID posts a failure, as does a FAILED
            // status.
            deviceFacade?.observeConnectStatus { status ->
                LogUtils.d(logText, "deviceFacade observeConnectStatus:${status.status}   errorMessage${status.errorMessage}")
                if (status.status == Status.SUCCESS) {
                    WiFiInstruction(deviceFacade!!).current {
                        LogUtils.d(logText, "switchDeviceWifi current wifiInfo:$status")
                        if (it.success && it.data?.ssid == ssid) {
                            job.cancel()
                            _viewEvents.post(ConnectEvents.SwitchWiFiSuccessEvent(deviceId))
                        } else {
                            _viewEvents.post(ConnectEvents.BindFailedEvent(it.message ?: "", it.code))
                        }
                    }
                } else if (status.status == Status.FAILED) {
                    _viewEvents.post(ConnectEvents.BindFailedEvent(status.errorMessage, status.errorCode))
                }
            }
        }
    }

    /**
     * Stops the countdown and releases the Bluetooth connection, the device connection and the
     * running bind query.
     */
    override fun onCleared() {
        super.onCleared()
        job.cancel()
        bluetoothConnect?.destroy()
        deviceFacade?.disconnect()
        bindQuery.stop()
    }
}
