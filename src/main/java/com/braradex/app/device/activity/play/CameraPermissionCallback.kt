/*
 * Handles a camera permission result: it clears the activity's isCheckingCameraPermission flag on
 * both outcomes, runs the deferred block only when all were granted and requestCall is true, and
 * opens the settings page on permanent denial.
 */
package com.braradex.app.device.activity.play

import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

class CameraPermissionCallback(
	private val activity: CallPreviewActivity,
	private val requestCall: Boolean,
	private val block: () -> Unit,
	private val permission: String,
) : OnPermissionCallback {
	override fun onGranted(permissions: List<String>, allGranted: Boolean) {
		activity.isCheckingCameraPermission = false
		if (allGranted) {
			if (requestCall) {
				block()
			}
		}
	}

	override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
		activity.isCheckingCameraPermission = false
		if (doNotAskAgain) {
			XXPermissions.startPermissionActivity(activity, permission)
		}
	}
}
