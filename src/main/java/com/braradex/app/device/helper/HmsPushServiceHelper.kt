/*
 * The Huawei push counterpart of the FCM service: each new token is broadcast within the app under
 * GET_HMS_PUSH_ACTION with method "HmsToken", so receivers can tell the two sources apart.
 */
package com.braradex.app.device.helper

import android.content.Intent
import com.blankj.utilcode.util.LogUtils
import com.huawei.hms.push.HmsMessageService

class HmsPushServiceHelper : HmsMessageService() {
    override fun onNewToken(token: String?) {
        super.onNewToken(token)
        LogUtils.d(TAG, "HmsPushHelper onNewToken: $token")
        val intent = Intent()
        intent.setAction(GET_HMS_PUSH_ACTION)
        // Setting the package keeps the token broadcast inside this app.
        intent.setPackage(packageName)
        intent.putExtra("method", "HmsToken")
        // token is nullable here, so "msg" may carry null.
        intent.putExtra("msg", token)
        sendBroadcast(intent)
    }

    companion object {
        const val GET_HMS_PUSH_ACTION = "com.huawei.codelabpush.action"
        private const val TAG = "HmsPushServiceHelper"
    }
}
