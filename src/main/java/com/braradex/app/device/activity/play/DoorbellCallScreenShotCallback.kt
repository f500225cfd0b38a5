/*
 * Ignores its Boolean argument and takes a player-view screenshot, which
 * DoorbellCallScreenShotSaved receives.
 */
package com.braradex.app.device.activity.play

internal class DoorbellCallScreenShotCallback(private val activity: DoorbellCallActivity) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        activity.binding.playerView.screenshot(callback = DoorbellCallScreenShotSaved(activity))
    }
}
