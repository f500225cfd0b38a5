// Stand-in for Xiaomi MiPush SDK (not the real SDK): receiver base; onReceive turns a PushStandIn.miClickNotification intent into onNotificationMessageClicked.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import standin.push.PushStandIn;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (PushStandIn.MI_CLICKED.equals(intent.getStringExtra(PushStandIn.EXTRA_KIND))) {
            onNotificationMessageClicked(context, (MiPushMessage) intent.getSerializableExtra(PushStandIn.EXTRA_MESSAGE));
        }
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {}
}
