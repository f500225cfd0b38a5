package com.braradex.app.device.activity.play.multi

import com.blankj.utilcode.util.LogUtils
import com.braradex.core.ui.widget.videoplayer.exception.DeviceOfflineException
import kotlinx.coroutines.flow.FlowCollector

internal class CheckOnLineStateCollector(
    private val activity: SharedChannelPlayActivity,
    private val deviceId: String,
) : FlowCollector<Boolean> {
    override suspend fun emit(it: Boolean) {
        LogUtils.d("checkOnLineState isOnLine: $it")
        // When online, a connected player only re-queries status; otherwise the query flag is
        // cleared before a new connection starts.
        if (it) {
            activity.checkNetworkInfoUI(deviceId)
            if (activity.binding.playerView.connected()) {
                activity.queryDeviceStatus()
            } else {
                activity.isQueryProperties.set(false)
                activity.binding.playerView.connect()
            }
        } else {
            // When offline, the stop and the DeviceOfflineException run on the player view 800 ms
            // later, not at once.
            val delayMs = 800L
            activity.binding.playerView.postDelayed({
                activity.binding.playerView.stop()
                activity.controller.onError(DeviceOfflineException())
            }, delayMs)
        }
    }
}
