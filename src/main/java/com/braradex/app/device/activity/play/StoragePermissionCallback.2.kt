/*
 * Permission result handler that calls action(true) only when every requested permission is
 * granted. On a denial with "never ask again", it opens the system settings page for the stored
 * permission.
 */
package com.braradex.app.device.activity.play

import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

class StoragePermissionCallback(
    private val action: (Boolean) -> Unit,
    private val activity: DoorbellCallActivity,
    private val permission: String
) : OnPermissionCallback {
    override fun onGranted(
        permissions: MutableList<String>,
        allGranted: Boolean
    ) {
        if (allGranted) {
            // action is never called with false here; a denial goes only to onDenied.
            action(true)
        }
    }

    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
        super.onDenied(permissions, doNotAskAgain)
        // 用户勾选"不再询问"时，引导打开系统权限设置页
        if (doNotAskAgain) {
            XXPermissions.startPermissionActivity(activity, permission)
        }
    }
}
