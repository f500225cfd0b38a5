/*
 * Turns screen actions into Wi-Fi state and events by reading platform Wi-Fi status, the connected
 * SSID and scan results. handle routes each action; loadWifiInfo requires Wi-Fi on and connected,
 * may adopt the current SSID, then rebuilds the nearby list through getWifiList. isWifi5g and
 * getWifiList read scan results afresh on each call.
 */
package com.braradex.app.device.vm

import android.content.Context
import android.net.wifi.WifiManager

import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.hilt.AssistedViewModelFactory
import com.airbnb.mvrx.hilt.HiltMavericksViewModelFactory
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.braradex.app.device.activity.binding.BindingDeviceWifiConfigureActivity
import com.braradex.core.common.platform.LatteViewModel
import com.brirolin.base.toolkit.NetworkUtil

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.qualifiers.ApplicationContext

class WifiConfigureViewModel @AssistedInject constructor(
    @Assisted initialState: WifiConfigureState,
    @ApplicationContext private val context: Context
) :
    LatteViewModel<WifiConfigureState, WifiConfigureAction, WifiConfigureEvent>(initialState) {

    /**
     * Lets Mavericks build this view model through Hilt, which creates it via the assisted Factory
     * with the initial state.
     */
    companion object :
        MavericksViewModelFactory<WifiConfigureViewModel, WifiConfigureState> by HiltMavericksViewModelFactory(
            WifiConfigureViewModel::class.java
        )

    @AssistedFactory
    interface Factory : AssistedViewModelFactory<WifiConfigureViewModel, WifiConfigureState> {
        override fun create(state: WifiConfigureState): WifiConfigureViewModel
    }

    override fun handle(action: WifiConfigureAction) {
        when (action) {
            is WifiConfigureAction.ChangeSSIDName -> setState {
                copy(
                    ssid = action.name,
                    is5G = isWifi5g(action.name)
                )
            }
            is WifiConfigureAction.LoadWifiInfo -> loadWifiInfo()
            is WifiConfigureAction.LoadApWifiInfo -> loadApWifiInfo()
        }
    }

    private fun loadWifiInfo() {
        // Wi-Fi off posts WiFiCloseEvent and skips everything else, including the list refresh.
        if (!NetworkUtils.getWifiEnabled()) {
            _viewEvents.post(WifiConfigureEvent.WiFiCloseEvent)
            return
        }
        // Wi-Fi on but not connected returns with no event, no list refresh and unchanged state.
        if (!NetworkUtils.isWifiConnected()) {
            return
        }
        val curWifi = NetworkUtil.getConnectWifiSSID(context)
        val ssid: String = curWifi.ssid
        // Only a 2.4 GHz network is taken over as the selected SSID; the list is refreshed either way
        if (!isWifi5g(ssid)) {
            setState { copy(ssid = ssid, is5G = isWifi5g(ssid)) }
        }
        getWifiList()
    }

    private fun loadApWifiInfo() {
        if (!NetworkUtils.getWifiEnabled()) {
            _viewEvents.post(WifiConfigureEvent.WiFiCloseEvent)
            return
        }
        if (!NetworkUtils.isWifiConnected()) {
            return
        }
        val curWifi = NetworkUtil.getConnectWifiSSID(context)
        // Only a connected SSID with this prefix is posted; any other network produces no event,
        // and state is never touched here.
        if (curWifi.ssid.startsWith("AICAM")) {
            LogUtils.d("loadApWifiInfo wifi: ${curWifi.ssid}")
            _viewEvents.post(WifiConfigureEvent.ApNameEvent(curWifi.ssid))
        }
    }

    /**
     * Frequency is in MHz: 5180 gives true, 2437 gives false, and an SSID that is null or missing
     * from the results gives 0, hence false. The first matching entry decides when several share
     * the SSID.
     */
    fun isWifi5g(ssid: String?): Boolean {
        val allScanResults = NetworkUtils.getWifiScanResult().allResults
        val find = allScanResults.find { it.SSID == ssid }
        return (find?.frequency ?: 0) > 4000
    }

    private fun getWifiList(): List<BindingDeviceWifiConfigureActivity.WIFIMessage> {
        val allScanResults = NetworkUtils.getWifiScanResult().allResults
        // Drops empty SSIDs and keeps one entry per SSID, BSSID and frequency, so one name on two
        // bands or access points appears twice.
        val wifiMessageList = allScanResults.filter { it.SSID.isNotEmpty() }
            .distinctBy { it.SSID + "-" + it.BSSID + "-" + it.frequency }
            .sortedWith(compareByDescending<android.net.wifi.ScanResult> { it.frequency < 4500 }.thenByDescending {
                WifiManager.calculateSignalLevel(
                    it.level,
                    8
                )
            })
            .map {
                BindingDeviceWifiConfigureActivity.WIFIMessage(
                    it.SSID,
                    it.BSSID,
                    WifiManager.calculateSignalLevel(it.level, 8),
                    it.frequency >= 4500,
                    it.frequency
                )
            }
        LogUtils.d("getWifiList wifiMessageList  size: ${wifiMessageList.size}")
        setState { copy(nearbyWifiList = wifiMessageList) }
        return wifiMessageList
    }
}
