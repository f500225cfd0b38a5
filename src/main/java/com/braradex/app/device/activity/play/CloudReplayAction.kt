/*
 * Callable action that asks the host's cloudVM to replay.
 */
package com.braradex.app.device.activity.play

internal class CloudReplayAction(private val host: DoorbellPlayActivity) : () -> Unit {
    override fun invoke() {
        host.cloudVM.replay()
    }
}
