/*
 * Reacts to an audio permission request: the deferred block runs only if all permissions were
 * granted and requestCall is true, and a permanent denial sends the user to the permission
 * settings page.
 */
package com.braradex.app.device.activity.play

import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

class AudioPermissionCallback(
	private val requestCall: Boolean,
	private val block: () -> Unit,
	private val activity: CallPreviewActivity,
	private val permission: String,
) : OnPermissionCallback {
	override fun onGranted(
		permissions: MutableList<String>,
		allGranted: Boolean,
	) {
		if (allGranted) {
			if (requestCall) {
				block()
			}
		}
	}

	override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
		super.onDenied(permissions, doNotAskAgain)
		if (doNotAskAgain) {
			XXPermissions.startPermissionActivity(activity, permission)
		}
	}
}
