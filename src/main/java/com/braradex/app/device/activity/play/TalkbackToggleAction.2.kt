/*
 * Flips microphone capture on the activity's media captor, setting the talk button's icon and text
 * to the state being entered before stopping or starting audio capture.
 */
package com.braradex.app.device.activity.play

import com.braradex.app.device.R

/** Toggles microphone capture and updates the talk button to match. */
class TalkbackToggleAction(
    private val activity: DoorbellCallActivity,
) : () -> Unit {

    override fun invoke() {
        // Nothing happens when the activity has no media captor.
        activity.mediaCaptor?.also {
            if (it.audioCapturing) {
                // Only the top drawable is set; zero leaves the other three sides without a
                // drawable.
                activity.binding.callTalk.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    R.mipmap.ic_cam_talk_off,
                    0,
                    0
                )
                activity.binding.callTalk.text =
                    activity.getString(R.string.microphone_off)
                it.stopCaptureAudio()
            } else {
                activity.binding.callTalk.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    R.mipmap.ic_cam_talk_normal,
                    0,
                    0
                )
                activity.binding.callTalk.text =
                    activity.getString(R.string.microphone_on)
                it.startCaptureAudio()
            }
        }
    }
}
