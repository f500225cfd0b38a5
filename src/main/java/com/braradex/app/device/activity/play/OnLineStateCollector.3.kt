/*
 * Reacts to each online-state value for deviceId: when online it refreshes the network info,
 * queries or connects the player, resumes playback and syncs the mute UI; when offline it pauses
 * the player, hides floatInfo and shows the offline UI.
 */
package com.braradex.app.device.activity.play

import androidx.core.view.isVisible
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.flow.FlowCollector

internal class OnLineStateCollector(
    private val host: DoorbellPlayActivity,
    private val deviceId: String,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        LogUtils.d("checkOnLineState isOnLine = $value")
        if (value) {
            host.checkNetworkInfoUI(deviceId)
            if (host.binding.playerView.isConnected()) {
                host.queryDeviceStatus()
            } else {
                // A new connection resets isQueryProperties to false before connecting.
                host.isQueryProperties.set(false)
                host.binding.playerView.connect()
            }
            // With playMode 0, resuming waits on checkDeviceSwitch through
            // OnLineStateResumeAction; other modes resume at once.
            if (host.binding.playerView.playMode == 0) {
                host.checkDeviceSwitch(OnLineStateResumeAction(host))
            } else {
                host.binding.playerView.onResume()
            }
            host.updateMuteUI(host.binding.playerView.isMute())
        } else {
            host.binding.playerView.onPause()
            host.binding.floatInfo.isVisible = false
            host.updateOfflineUI()
        }
    }
}
