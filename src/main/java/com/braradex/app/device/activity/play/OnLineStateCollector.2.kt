/*
 * Reacts to each online-state value. When online, it connects the player view if needed. In play
 * mode 0x00 it then leaves resuming to checkDeviceSwitch with OnLineResumeAction; in other modes
 * it resumes at once. When offline, it pauses the view.
 */
package com.braradex.app.device.activity.play

import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.flow.FlowCollector

/**
 * 在线状态收集器，根据设备在线状态控制播放器的连接与恢复操作。
 * <p>
 * 当设备在线时，连接播放器并恢复视图；当设备离线时，暂停播放器。
 *
 * @property activity 宿主Activity
 */
internal class OnLineStateCollector(private val activity: DoorbellCallActivity) : FlowCollector<Boolean> {

    override suspend fun emit(isOnLine: Boolean) {
        LogUtils.d(activity.tag, "checkOnLineState isOnLine:$isOnLine isConnected:${activity.binding.playerView.isConnected()}")
        if (isOnLine) {
            // 设备在线：连接播放器并恢复视图
            if (!activity.binding.playerView.isConnected()) {
                activity.binding.playerView.connect()
            }
            if(activity.binding.playerView.getPlayMode()==0x00){
                //播放模式为 0 时标记设备开启，检查设备开关后恢复播放
                activity.isDeviceOpen = activity.isDeviceOpen ?: true
                activity.checkDeviceSwitch(OnLineResumeAction(activity))
            }else{
                activity.binding.playerView.onResume()
            }
        } else {
            // 设备离线：暂停播放器
            activity.binding.playerView.onPause()
        }
    }
}
