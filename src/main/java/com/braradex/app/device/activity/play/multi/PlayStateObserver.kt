package com.braradex.app.device.activity.play.multi

import com.braradex.app.device.vm.DevicePlayState
import com.braradex.core.data.database.model.DeviceAndAttrValueEntity
import com.braradex.core.data.result.LatteResult
import com.braradex.core.ui.widget.videoplayer.render.MediaRenderType

internal class PlayStateObserver(
    private val activity: SharedChannelPlayActivity,
    private val vmData: DevicePlayState,
) : (LatteResult<DeviceAndAttrValueEntity>) -> Unit {
    override fun invoke(it: LatteResult<DeviceAndAttrValueEntity>) {
        // Only successful results apply, and only while the live stream is rendering.
        if (it is LatteResult.Success && activity.binding.playerView.currentRenderType() == MediaRenderType.LIVE) {
            activity.deviceEntity = it.data.device
            with(activity.controller) {
                // Missing device data falls back to 60 for qoe and false for charging and battery,
                // shown on channel 0.
                onBattery(
                    0,
                    activity.deviceEntity?.qoe ?: 60,
                    activity.deviceEntity?.charging ?: false,
                    activity.deviceEntity?.isBattery() ?: false,
                )
                val signalType = vmData.signal?.networkType
                val signalLevel = vmData.signal?.signalLevel
                onPlaySignal(
                    0,
                    activity.setChannelSignalIcon(signalType, signalLevel, activity.deviceEntity?.isWifi()),
                )
            }
        }
    }
}
