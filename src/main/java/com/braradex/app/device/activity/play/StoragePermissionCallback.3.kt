/*
 * Permission callback that runs action once all requested permissions are granted; when a denial
 * is marked do-not-ask-again it sends the user to the XXPermissions settings screen for
 * permission.
 */
package com.braradex.app.device.activity.play

import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

class StoragePermissionCallback(
    private val action: () -> Unit,
    private val activity: DoorbellPlayActivity,
    private val permission: String
) : OnPermissionCallback {
    override fun onGranted(permissions: List<String>, allGranted: Boolean) {
        if (allGranted) {
            action.invoke()
        }
    }

    override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
        super.onDenied(permissions, doNotAskAgain)
        if (doNotAskAgain) {
            XXPermissions.startPermissionActivity(activity, permission)
        }
    }

}
