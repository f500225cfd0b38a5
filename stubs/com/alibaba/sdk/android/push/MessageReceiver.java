// Stand-in for Alibaba Cloud push SDK (not the real SDK): receiver base; onReceive turns a standin.push.PushStandIn intent into the matching callback.
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;
import standin.push.PushStandIn;

public abstract class MessageReceiver extends BroadcastReceiver {
    @Override
    @SuppressWarnings("unchecked")
    public void onReceive(Context context, Intent intent) {
        // Reacts only to intents built by PushStandIn, dispatching on their kind extra, not to the
        // broadcasts that the Alibaba SDK's receiver handles.
        String kind = intent.getStringExtra(PushStandIn.EXTRA_KIND);
        if (kind == null) return;
        String title = intent.getStringExtra(PushStandIn.EXTRA_TITLE);
        String summary = intent.getStringExtra(PushStandIn.EXTRA_SUMMARY);
        Map<String, String> extras = (Map<String, String>) intent.getSerializableExtra(PushStandIn.EXTRA_MAP);
        if (extras == null) extras = new HashMap<>();
        String json = new JSONObject(extras).toString();
        switch (kind) {
            case PushStandIn.ALI_NOTIFICATION: onNotification(context, title, summary, extras); break;
            case PushStandIn.ALI_OPENED: onNotificationOpened(context, title, summary, json); break;
            case PushStandIn.ALI_NO_ACTION: onNotificationClickedWithNoAction(context, title, summary, json); break;
            case PushStandIn.ALI_IN_APP:
                onNotificationReceivedInApp(context, title, summary, extras, intent.getIntExtra(PushStandIn.EXTRA_OPEN_TYPE, 1),
                        intent.getStringExtra(PushStandIn.EXTRA_OPEN_ACTIVITY), intent.getStringExtra(PushStandIn.EXTRA_OPEN_URL));
                break;
            case PushStandIn.ALI_REMOVED: onNotificationRemoved(context, intent.getStringExtra(PushStandIn.EXTRA_MESSAGE_ID)); break;
            case PushStandIn.ALI_MESSAGE:
                onMessage(context, new CPushMessage(intent.getStringExtra(PushStandIn.EXTRA_MESSAGE_ID), title, summary));
                break;
            default: break;
        }
    }

    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {}

    protected void onMessage(Context context, CPushMessage message) {}

    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {}

    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {}

    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap,
                                               int openType, String openActivity, String openUrl) {}

    protected void onNotificationRemoved(Context context, String messageId) {}
}
