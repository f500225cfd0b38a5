/*
 * Logs the error code of a broadcast reporting that FCM initialisation failed, and ignores
 * broadcasts with any other action.
 */
package com.braradex.xcam.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

/**
 * fcm 初始化失败错误码
 *
 */
class FcmErrorReceiver : BroadcastReceiver() {

    companion object {
        const val ACTION_FCM_INIT = "action.mpaas.push.error.fcm.init"
    }

    override fun onReceive(context: Context?, intent: Intent) {
        // Calling equals on the constant keeps a null intent action from throwing; null simply
        // does not match.
        if (ACTION_FCM_INIT.equals(intent.action, ignoreCase = true)) {
            // An intent without an "error" extra logs code 0.
            val errorCode = intent.getIntExtra("error", 0)
            Log.e("FcmErrorReceiver", "fcm error $errorCode")
        }
    }
}
