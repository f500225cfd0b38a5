/*
 * A no-argument action that resumes the activity's player view; OnLineStateCollector passes it to
 * checkDeviceSwitch.
 */
package com.braradex.app.device.activity.play

/**
 * 在线状态恢复的操作类，恢复播放器视图。
 * @property activity 宿主Activity
 */
internal class OnLineResumeAction(private val activity: DoorbellCallActivity) : () -> Unit {
    /**
     * 执行恢复操作：恢复播放器视图。
     */
    override operator fun invoke() {
        activity.binding.playerView.onResume()
    }
}
