/*
 * Handles the result of an XXPermissions request. block runs only when every requested permission
 * was granted and requestCall is true, so a partial grant or a non-call request does nothing. When
 * a denial comes with "never ask again", the system settings page is opened for the one stored
 * permission.
 */
package com.braradex.app.device.activity.play

import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

/**
 * 录音权限回调类，权限全部授予且为拨号请求时执行回调。
 * @property requestCall 是否为拨号请求，为 true 时授权后执行 block
 * @property block 权限授予后执行的回调函数
 * @property activity 宿主Activity
 * @property permission 权限名称
 */
class AudioPermissionCallback(
    private val requestCall: Boolean,
    private val block: () -> Unit,
    private val activity: DoorbellCallActivity,
    private val permission: String
) : OnPermissionCallback {
    override fun onGranted(
        permissions: MutableList<String>,
        allGranted: Boolean
    ) {
        // 权限授予成功且为拨号请求时，执行回调
        if (allGranted && requestCall) {
            block()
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
