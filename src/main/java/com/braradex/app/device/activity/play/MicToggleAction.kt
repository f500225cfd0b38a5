/*
 * Toggles the player's mute, or only shows a tip when the view's tag is exactly false.
 */
package com.braradex.app.device.activity.play

import android.view.View

class MicToggleAction(
    private val view: View,
    private val activity: CallPreviewActivity,
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        if (view.tag != null && view.tag == false) {
            activity.showMicProtectCloseTip()
        } else {
            // The checked argument is ignored. A muted player yields false here and gets unmuted.
            val isMute = !activity.binding.playerView.isMute()
            // 打开或者关闭静音
            activity.binding.playerView.switchAudio(isMute)
            // With no deviceId the view model is not updated, but the player and UI still change.
            activity.deviceId?.let { activity.liveNetworkVM.updateMute(it, isMute) }
            activity.updateMuteUI(isMute)
        }
    }
}
