/*
 * An Android service that receives Firebase Cloud Messaging callbacks and rebroadcasts each new
 * registration token inside the app under GET_FCM_PUSH_ACTION, with method "FcmToken" and the
 * token in "msg".
 */
package com.braradex.app.device.helper

import android.content.Intent
import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class FcmPushServiceHelper : FirebaseMessagingService() {
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Log.i(TAG, "onNewToken token:$token")
        val intent = Intent()
        intent.setAction(GET_FCM_PUSH_ACTION)
        // Setting the package limits delivery to receivers in this app.
        intent.setPackage(packageName)
        intent.putExtra("method", "FcmToken")
        intent.putExtra("msg", token)
        sendBroadcast(intent)
    }

    /**
     * Only the base class handles incoming messages; no app-level processing happens here.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
    }

    companion object {
        const val GET_FCM_PUSH_ACTION = "com.fcm.push.action"
        private const val TAG = "FcmPushServiceHelper"
    }
}
