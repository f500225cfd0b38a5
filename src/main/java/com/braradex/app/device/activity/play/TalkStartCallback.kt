/*
 * Starts push-to-talk audio capture on the activity's media captor.
 */
package com.braradex.app.device.activity.play

import com.blankj.utilcode.util.ToastUtils
import com.braradex.app.device.R
import com.braradex.core.common.utils.AccountPreference
import com.brirolin.core.device.facade.DeviceFacade
import com.tg.data.media.MediaDecoderConfig

private class TalkStartCallback(private val activity: CameraPlayActivity, private val facade: DeviceFacade) :
    () -> Unit {

    override fun invoke() {
        // A null mediaCaptor skips the whole block, and a captor that is already capturing is left
        // alone.
        activity.mediaCaptor?.run {
            if (!audioCapturing) {
                // Stores the player's mute state in prevMute before capture begins.
                activity.prevMute = activity.binding.playerView.isMute
                ToastUtils.showShort(R.string.long_press_talk)
                startCaptureAudio()
                activity.updateTalkUi(true)
                // Audio AGC in the shared decoder config follows the expand-receive preference
                // stored for this device's id.
                MediaDecoderConfig.getInstance()
                    .setUseAudioAgc(AccountPreference.getExpandReceive(facade.deviceId))
            }
        }

    }

}
