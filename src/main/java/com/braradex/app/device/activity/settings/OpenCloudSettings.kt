/*
 * Opens the cloud service page through NavigationManager for the activity's current device, tagged
 * with a cloud event path; does nothing while device is null.
 */
package com.braradex.app.device.activity.settings

import com.braradex.app.device.utils.NavigationManager

import kotlinx.coroutines.CoroutineScope

internal class OpenCloudSettings(private val activity: CameraSettingActivity) {
    suspend operator fun invoke(scope: CoroutineScope) {
        activity.device?.let {
            NavigationManager.openService(activity, it, "settingsCloud", eventPath = "camSettingPage-cloud")
        }
    }
}
