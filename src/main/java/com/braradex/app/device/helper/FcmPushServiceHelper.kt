package com.braradex.app.device.helper

import android.content.Intent
import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class FcmPushServiceHelper : FirebaseMessagingService() {
    override fun onNewToken(p0: String) {
        super.onNewToken(p0)
        Log.i(TAG, "onNewToken p0:$p0")
        val intent = Intent()
        // setPackage limits delivery to this app's own receivers.
        intent.setAction(GET_FCM_PUSH_ACTION)
        intent.setPackage(packageName)
        // "method" tells receivers this is an FCM token, as opposed to the HMS one.
        intent.putExtra("method", "FcmToken")
        intent.putExtra("msg", p0)
        sendBroadcast(intent)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
    }

    companion object {
        const val GET_FCM_PUSH_ACTION = "com.fcm.push.action"
        private const val TAG = "FcmPushServiceHelper"
    }
}
