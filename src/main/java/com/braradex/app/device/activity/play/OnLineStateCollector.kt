/*
 * Reacts to each online-state value: online makes sure the player is connected and then resumes
 * playback, offline pauses the player.
 */
package com.braradex.app.device.activity.play

import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.flow.FlowCollector

internal class OnLineStateCollector(
	private val activity: CallPreviewActivity,
) : FlowCollector<Boolean> {
	override suspend fun emit(value: Boolean) {
		LogUtils.d(activity.tag, "checkOnLineState isOnLine:" + value + " isConnected:" + activity.binding.playerView.isConnected())
		if (value) {
			if (!activity.binding.playerView.isConnected()) {
				activity.binding.playerView.connect()
			}
			val playMode = activity.binding.playerView.getPlayMode()
			// Play mode 0 goes through checkDeviceSwitch, with isDeviceOpen set to true only while
			// it is still null; other modes resume directly.
			if (playMode == 0) {
				activity.isDeviceOpen = activity.isDeviceOpen ?: true
				activity.checkDeviceSwitch(ResumePlayerAction(activity))
			} else {
				activity.binding.playerView.onResume()
			}
		} else {
			activity.binding.playerView.onPause()
		}
	}
}
