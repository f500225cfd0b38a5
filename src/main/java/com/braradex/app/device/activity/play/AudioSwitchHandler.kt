/*
 * Toggles the player's audio mute, unless the view's tag blocks it, and then stores the new state
 * in the network view model and refreshes the mute UI. The isOpen argument is not read.
 */
package com.braradex.app.device.activity.play

import android.view.View

internal class AudioSwitchHandler(private val view: View, private val activity: DoorbellPlayActivity) :
    (Boolean) -> Unit {
    override fun invoke(isOpen: Boolean) {
        if (view.tag != null) {
            val isActive = view.tag as? Boolean
            // Only a tag that is exactly false shows the tip and stops here. A non-Boolean tag
            // falls through to the toggle.
            if (isActive == false) {
                activity.showMicProtectCloseTip()
                return
            }
        }

        // The new state is the inverse of the player's current flag, so a muted player (true)
        // becomes unmuted (false).
        val mute = !activity.binding.playerView.isMute
        activity.binding.playerView.switchAudio(mute)
        activity.deviceId?.let {
            activity.liveNetworkVM.updateMute(it, mute)
        }
        activity.updateMuteUI(mute)
    }
}
