/*
 * Finishes the activity; the position argument is not read.
 */
package com.braradex.app.device.activity.play

private fun playerListenerFinish(activity: DoorbellPlayActivity, @Suppress("unused") position: Int) {
    activity.finish()
}
