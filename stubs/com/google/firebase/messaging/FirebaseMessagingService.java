// Stand-in for Firebase Cloud Messaging (not the real SDK; firebase-messaging is served but needs Google Play services, which do not run on the JVM): service base; PushStandIn.fcmNewToken / fcmMessage call its methods.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onNewToken(String token) {}

    public void onMessageReceived(RemoteMessage message) {}

    @Override public IBinder onBind(Intent intent) { return null; }
}
