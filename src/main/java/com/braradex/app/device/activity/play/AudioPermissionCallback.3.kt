/*
 * Permission callback that runs block only when every requested permission is granted and
 * requestCall is true; when a denial is marked do-not-ask-again it opens the XXPermissions
 * settings screen for permission.
 */
package com.braradex.app.device.activity.play

import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

class AudioPermissionCallback(
    private val requestCall: Boolean,
    private val block: () -> Unit,
    private val activity: DoorbellPlayActivity,
    private val permission: String
) : OnPermissionCallback {
    override fun onGranted(permissions: List<String>, allGranted: Boolean) {
        if (allGranted && requestCall) {
            block.invoke()
        }
    }

    override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
        super.onDenied(permissions, doNotAskAgain)
        if (doNotAskAgain) {
            XXPermissions.startPermissionActivity(activity, permission)
        }
    }

}
