/*
 * Handles a storage permission result: the action gets true only when all requested permissions
 * are granted and is never called on denial, while a permanent denial opens the settings page.
 */
package com.braradex.app.device.activity.play

import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

class StoragePermissionCallback(
	private val action: (Boolean) -> Unit,
	private val activity: CallPreviewActivity,
	private val permission: String,
) : OnPermissionCallback {
	override fun onGranted(
		permissions: MutableList<String>,
		allGranted: Boolean,
	) {
		if (allGranted) {
			action(true)
		}
	}

	override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
		super.onDenied(permissions, doNotAskAgain)
		if (doNotAskAgain) {
			XXPermissions.startPermissionActivity(activity, permission)
		}
	}
}
