/*
 * Holds a live-view screen's per-device settings in Mavericks state and copies them into
 * AccountPreference as JSON maps: mute flag, stream quality, operation bar visibility and
 * network-speed display configuration. Each write parses the stored JSON into a map, changes one
 * entry and serializes the whole map back. Quality and display configuration are keyed by account
 * id plus "_" plus device id, while mute and operation bar entries use the device id alone. A
 * main-looper handler and getNetworkSpeed call each other, so the speed refreshes one second after
 * each query finishes until onCleared removes pending messages.
 */
package com.braradex.app.device.vm

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.hilt.AssistedViewModelFactory
import com.airbnb.mvrx.hilt.HiltMavericksViewModelFactory
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.google.gson.reflect.TypeToken
import com.braradex.app.device.domain.NetworkSpeedUseCase
import com.braradex.app.device.utils.ServiceConfiguration
import com.braradex.core.common.dispatcher.Dispatcher
import com.braradex.core.common.dispatcher.LatteDispatchers
import com.braradex.core.common.platform.LatteViewModel
import com.braradex.core.common.utils.AccountPreference
import com.braradex.core.common.utils.LiveNetworkShowConfigure
import com.braradex.core.common.utils.LiveStatus
import com.brirolin.core.media.source.impl.live.LiveResolutions
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class LiveNetworkViewModel @AssistedInject constructor(
    @Assisted initialState :LiveNetworkState,
    @Dispatcher(LatteDispatchers.IO) private val io: CoroutineDispatcher ,
    private val networkSpeedUseCase: NetworkSpeedUseCase,
): LatteViewModel<LiveNetworkState,LiveNetworkActions,LiveNetworkEvents>(initialState) {

    var tag = "LiveNetworkViewModel"

    // Each delayed message triggers the next network speed query
    private val netSpeedHandler = object : Handler(Looper.getMainLooper()) {
        // Each handled message runs a new query, and that query posts the next message, so the
        // loop keeps going until something removes the handler's messages.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            getNetworkSpeed()
        }
    }

    /**
     * Resets isMute to false before reading the stored value, then takes the per-device flag; an
     * unknown device, a null parse result or a parse exception all leave it false.
     */
    fun getMuteState(deviceId: String) {
       viewModelScope.launch(io) {
           setState { copy(isMute = false) }
           val liveStatus = AccountPreference.liveStatus
           try {
               val statusMap = GsonUtils.fromJson<Map<String, LiveStatus>>(
                   liveStatus,
                   object : TypeToken<Map<String, LiveStatus>>() {}.type
               )
               setState { copy(isMute = statusMap?.get(deviceId)?.isMute ?: false) }
           } catch (e: Exception) {
               setState { copy(isMute = false) }
           }
       }
    }

    fun updateMute(deviceId: String, mute: Boolean) {
        viewModelScope.launch(io) {
            val liveStatus = AccountPreference.liveStatus
            try {
                val statusMap: MutableMap<String, LiveStatus> = GsonUtils.fromJson(
                    liveStatus,
                    object : TypeToken<MutableMap<String, LiveStatus>>() {}.type
                )
                // A device with no entry gets a new LiveStatus built with only isMute set.
                val deviceStatus = statusMap[deviceId]?.copy(isMute = mute) ?: LiveStatus(isMute = mute)
                statusMap[deviceId] = deviceStatus
                AccountPreference.liveStatus = GsonUtils.toJson(statusMap)
                LogUtils.d(tag,"updateMute liveStatus:" + AccountPreference.liveStatus)
            } catch (e: Exception) {
                // On a parse exception the whole stored map is replaced by one holding only this
                // device, so every other device's mute entry is lost.
                AccountPreference.liveStatus =
                    GsonUtils.toJson(mutableMapOf(deviceId to LiveStatus(isMute = mute)))
                LogUtils.e(
                    tag,
                    "updateMute liveStatus error:" + AccountPreference.liveStatus + " message:" + e.message
                )
            }
        }
    }

    /** The screen's mute choice: shown at once and kept for the next visit. */
    fun setMute(deviceId: String, mute: Boolean) {
        setState { copy(isMute = mute) }
        updateMute(deviceId, mute)
    }

    fun getNetworkSpeed() {
        viewModelScope.launch {
            // Drops any tick already queued, so this call's result is what schedules the next one.
            netSpeedHandler.removeCallbacksAndMessages(null)
            val speed = networkSpeedUseCase()
            setState { copy(networkSpeed = speed) }
            // The next query is delayed 1000 ms after this result arrives, so the real interval is
            // one second plus the time the use case takes.
            netSpeedHandler.sendEmptyMessageDelayed(0, 1000)
        }
    }

    fun getCurrentQuality(deviceId: String): LiveResolutions? {
        // Key example: account id 42 and device "abc" give "42_abc"; a missing key returns null.
        return deviceQuality()[AccountPreference.accountId.toString() + "_" + deviceId]
    }

    fun updateCurrentQuality(deviceId: String,quality: LiveResolutions) {
        val deviceQuality = deviceQuality()
        deviceQuality[AccountPreference.accountId.toString() + "_" + deviceId] = quality
        AccountPreference.deviceQuality = GsonUtils.toJson(deviceQuality)
    }

    /**
     * An empty stored string or unparsable JSON yields an empty map, so a later
     * updateCurrentQuality writes back a map holding only its new entry.
     */
    private fun deviceQuality(): MutableMap<String, LiveResolutions> {
        val deviceQualityJson = AccountPreference.deviceQuality
        return if (deviceQualityJson.isEmpty()) {
            mutableMapOf()
        } else {
            try {
                val qualityMap = GsonUtils.fromJson<MutableMap<String, LiveResolutions>>(
                    deviceQualityJson,
                    object : TypeToken<MutableMap<String, LiveResolutions>>() {}.type
                )
                qualityMap ?: mutableMapOf()

            } catch (e: Exception) {
                mutableMapOf()
            }
        }
    }

    /**
     * 获取设备操作栏状态
     */
    fun getOperationBarState(deviceId: String): Boolean {
        // Order of precedence: a cached user choice made on the current day, then
        // ServiceConfiguration's per-device status, then the server config's operationBarState (1
        // means shown, any other value hidden), and finally true; any exception also ends at true.
        try {
            val operationBars = GsonUtils.fromJson<Map<String, String>>(
                AccountPreference.deviceOperationBar,
                object : TypeToken<Map<String, String>>() {}.type
            ) ?: mutableMapOf()
            val operationBar = operationBars[deviceId]
            LogUtils.d(tag, "getOperationBarState cache: " + operationBar)
            if (!operationBar.isNullOrEmpty()) {
                // Cached values have the form "<state>_<epoch millis>", as written by
                // updateOperationBarState. A value that does not split into exactly two parts is
                // ignored, and a timestamp that fails to parse becomes 0, which fails the day
                // check.
                val data = operationBar.split("_")
                if (data.size == 2) {
                    if (isToday(data[1].toLongOrNull() ?: 0L)) {
                       // toBoolean returns true only for "true", ignoring case; any other text
                       // gives false.
                       return data[0].toBoolean()
                    }
                }
            }
            // 直接使用设备状态
            val deviceOperationBar = ServiceConfiguration.getDeviceOperationBarStatus(deviceId)
            if (deviceOperationBar != null) {
                return deviceOperationBar
            }
            val operationBarState = AccountPreference.appServerConfig.operationBarState
            if (operationBarState != null) {
                return operationBarState == 1
            }
        } catch (e: Exception) {
            LogUtils.e(tag, "getOperationBarState error: " + e.message)
        }
        return true
    }

    fun updateOperationBarState(deviceId: String, state: Boolean) {
        val deviceOperationBarMap: MutableMap<String, String> = GsonUtils.fromJson<MutableMap<String, String>>(
            AccountPreference.deviceOperationBar,
            object : TypeToken<Map<String, String>>() {}.type
        ) ?: mutableMapOf()
        // Stamps the choice with the current time so getOperationBarState honours it only until
        // the day boundary.
        deviceOperationBarMap[deviceId] = "$state" + "_" + System.currentTimeMillis()
        LogUtils.d(tag, "updateOperationBarState map: $deviceOperationBarMap")
        AccountPreference.deviceOperationBar = GsonUtils.toJson(deviceOperationBarMap)
    }

    /**
     * Compares whole-day counts since the epoch in UTC, not local calendar days: for example
     * 86_399_999 and 86_400_000 fall on days 0 and 1, so they count as different days.
     */
    private fun isToday(ts: Long): Boolean {
        val now = System.currentTimeMillis()
        val dayMs = 24 * 3600 * 1000L
        return now / dayMs == ts / dayMs
    }

    override fun onCleared() {
        super.onCleared()
        netSpeedHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Both branches run in viewModelScope. The query reads the stored map and may set a null
     * configure when nothing is stored; the update saves first and then sets state.
     */
    override fun handle(action: LiveNetworkActions) {
        viewModelScope.launch {
            when (action) {
                is LiveNetworkActions.QueryConfigureAction -> {
                    val configure = getLiveConfig()[AccountPreference.accountId.toString() + "_" + action.deviceId]
                    setState { copy(configure = configure) }
                }
                is LiveNetworkActions.UpdateConfigureAction -> {
                    updateConfig(action.deviceId, action.configure)
                    setState { copy(configure = action.configure) }
                }
            }
        }
    }
    private fun updateConfig(deviceId: String, configure: LiveNetworkShowConfigure) {
        val config = getLiveConfig()
        config[AccountPreference.accountId.toString() + "_" + deviceId] = configure
        AccountPreference.liveShowConfigure = GsonUtils.toJson(config)
    }

    /**
     * A null parse result becomes an empty map; unlike deviceQuality, a parse exception is not
     * caught here and goes up to the caller.
     */
    private fun getLiveConfig(): MutableMap<String, LiveNetworkShowConfigure> {
        return GsonUtils.fromJson<MutableMap<String, LiveNetworkShowConfigure>>(
            AccountPreference.liveShowConfigure,
            object : TypeToken<MutableMap<String, LiveNetworkShowConfigure>>() {}.type
        ) ?: mutableMapOf()
    }


    /**
     * Assisted factory through which Hilt passes in initialState; the other constructor arguments
     * come from the dependency graph.
     */
    @AssistedFactory
    interface Factory : AssistedViewModelFactory<LiveNetworkViewModel, LiveNetworkState> {
        override fun create(state: LiveNetworkState): LiveNetworkViewModel
    }

    /**
     * Lets Mavericks build this view model through Hilt by delegating to
     * HiltMavericksViewModelFactory.
     */
    companion object : MavericksViewModelFactory<LiveNetworkViewModel,LiveNetworkState> by HiltMavericksViewModelFactory(LiveNetworkViewModel::class.java)
}
