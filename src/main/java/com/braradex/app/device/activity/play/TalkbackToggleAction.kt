/*
 * Toggles two-way audio. It does nothing without a media captor, and otherwise swaps the talk
 * button's icon and text before stopping or starting audio capture.
 */
package com.braradex.app.device.activity.play

import com.braradex.app.device.R

class TalkbackToggleAction(private val activity: CallPreviewActivity) : () -> Unit {
    override fun invoke() {
        val captor = activity.mediaCaptor ?: return
        if (captor.audioCapturing) {
            // 退出双向通道
            activity.binding.callTalk.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.mipmap.ic_cam_talk_off,
                0,
                0
            )
            activity.binding.callTalk.text = activity.getString(R.string.microphone_off)
            captor.stopCaptureAudio()
        } else {
            // 开启双向通道
            activity.binding.callTalk.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.mipmap.ic_cam_talk_normal,
                0,
                0
            )

            activity.binding.callTalk.text = activity.getString(R.string.microphone_on)
            captor.startCaptureAudio()
        }
    }
}
