/*
 * Takes a player screenshot and passes the result to the activity's showShotScreen.
 */
package com.braradex.app.device.activity.play

private class ScreenshotAction(private val activity: DoorbellPlayActivity) : () -> Unit {
    override fun invoke() {
        activity.binding.playerView.screenshot {
            activity.showShotScreen(it)
        }
    }
}
