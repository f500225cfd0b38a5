/*
 * Opens the night vision service through NavigationManager for the activity's current device,
 * doing nothing while device is null.
 */
package com.braradex.app.device.activity.settings

import com.braradex.app.device.utils.NavigationManager

import kotlinx.coroutines.CoroutineScope

internal class OpenNightVisionSettings(private val activity: CameraSettingActivity) {
    suspend operator fun invoke(scope: CoroutineScope) {
        activity.device?.let {
            NavigationManager.openService(
                activity,
                it,
                "settingsNightVision",
                activity.nightVisionUrl,
                "camSettingPage-Night"
            )
        }
    }
}
