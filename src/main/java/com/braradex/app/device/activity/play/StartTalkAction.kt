/*
 * Starts push-to-talk audio capture on the activity's media captor. Before capture starts, it
 * saves the player's mute state and shows a toast.
 */
package com.braradex.app.device.activity.play

import com.blankj.utilcode.util.ToastUtils
import com.braradex.app.device.R

internal class StartTalkAction(private val activity: DoorbellPlayActivity) : () -> Unit {
    override fun invoke() {
        activity.mediaCaptor.apply {
            // The label return only leaves apply, so nothing happens when the captor is null.
            if (this == null) {
                return@apply
            }
            if (audioCapturing) {
                // 已经开始了
                return
            }
            // prevMute stores the mute state from before talking, so repeat calls skip this step
            // and keep the first value.
            activity.prevMute = activity.binding.playerView.isMute
            ToastUtils.showShort(R.string.long_press_talk)
            startCaptureAudio()
            activity.updateTalkUi(true)
        }
    }
}
