/*
 * A no-argument action that resumes the player view only while the activity's isOnPause flag is
 * false; otherwise it does nothing.
 */
package com.braradex.app.device.activity.play

/**
 * 可见时恢复视图的操作类，仅当Activity不在暂停状态时才恢复播放器。
 * @property activity 宿主Activity
 */
internal class ResumeIfVisibleAction(private val activity: DoorbellCallActivity) : () -> Unit {
    /**
     * 执行恢复操作：仅当Activity可见时才恢复播放器视图。
     */
    override operator fun invoke() {
        if (!activity.isOnPause) {
            activity.binding.playerView.onResume()
        }
    }
}
