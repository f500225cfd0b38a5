/*
 * Reacts to each online-state emission for CameraPlayActivity. When the device is online, it
 * refreshes the network info, then either queries status or reconnects the player, and resumes
 * playback. When it is offline, it pauses the player, hides the float info and shows the offline
 * UI.
 */
package com.braradex.app.device.activity.play

import android.view.View

import com.blankj.utilcode.util.LogUtils

import kotlinx.coroutines.flow.FlowCollector

private class CheckOnLineStateCollector(
    private val activity: CameraPlayActivity, private val deviceId: String
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        LogUtils.d(activity.tag, "checkOnLineState isOnLine = $value")
        if (value) {
            activity.checkNetworkInfoUI(deviceId)
            if (activity.binding.playerView.isConnected()) {
                activity.queryDeviceStatus()
            } else {
                // Clears isQueryProperties before reconnecting, instead of querying status on a
                // player that is not connected.
                activity.isQueryProperties.set(false)
                activity.binding.playerView.connect()
            }
            // In play mode 0, playback resumes only through the checkDeviceSwitch callback; any
            // other mode resumes at once.
            if (activity.binding.playerView.playMode == 0) {
                activity.checkDeviceSwitch { activity.binding.playerView.onResume() }
            } else {
                activity.binding.playerView.onResume()
            }
            activity.updateMuteUI(activity.binding.playerView.isMute)
        } else {
            activity.binding.playerView.onPause()
            activity.binding.floatInfo.visibility = View.GONE
            activity.updateOfflineUI()
        }
    }

}
