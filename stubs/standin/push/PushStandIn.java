// Stand-in entry points for the push SDK stand-ins (not part of any real SDK): let a test make each push SDK call the app's receivers as the real SDK would.
package standin.push;

import android.content.Context;
import android.content.Intent;
import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.alibaba.sdk.android.push.MessageReceiver;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.push.HmsMessageService;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class PushStandIn {
    public static final String EXTRA_KIND = "standin.push.kind", EXTRA_TITLE = "standin.push.title",
            EXTRA_SUMMARY = "standin.push.summary", EXTRA_MAP = "standin.push.extras",
            EXTRA_MESSAGE_ID = "standin.push.message_id", EXTRA_MESSAGE = "standin.push.message",
            EXTRA_OPEN_TYPE = "standin.push.open_type", EXTRA_OPEN_ACTIVITY = "standin.push.open_activity",
            EXTRA_OPEN_URL = "standin.push.open_url";
    public static final String ALI_NOTIFICATION = "ali.notification", ALI_OPENED = "ali.opened",
            ALI_NO_ACTION = "ali.no_action", ALI_IN_APP = "ali.in_app", ALI_REMOVED = "ali.removed",
            ALI_MESSAGE = "ali.message", ALI_POPUP = "ali.popup", MI_CLICKED = "mi.clicked";

    private PushStandIn() {}

    private static Intent aliIntent(String kind, String title, String summary, Map<String, String> extras) {
        return new Intent().putExtra(EXTRA_KIND, kind).putExtra(EXTRA_TITLE, title).putExtra(EXTRA_SUMMARY, summary)
                .putExtra(EXTRA_MAP, new HashMap<>(extras == null ? new HashMap<>() : extras))
                .putExtra(EXTRA_MESSAGE_ID, UUID.randomUUID().toString());
    }

    /** Ali: a notification arrives -> receiver.onNotification(context, title, summary, extras). */
    public static void aliNotification(Context context, MessageReceiver receiver, String title, String summary, Map<String, String> extras) {
        receiver.onReceive(context, aliIntent(ALI_NOTIFICATION, title, summary, extras));
    }

    /** Ali: the user taps a notification -> receiver.onNotificationOpened(context, title, summary, extras as JSON). */
    public static void aliNotificationOpened(Context context, MessageReceiver receiver, String title, String summary, Map<String, String> extras) {
        receiver.onReceive(context, aliIntent(ALI_OPENED, title, summary, extras));
    }

    /** Ali: tap on a notification without open action -> onNotificationClickedWithNoAction (extras as JSON). */
    public static void aliNotificationClickedWithNoAction(Context context, MessageReceiver receiver, String title, String summary, Map<String, String> extras) {
        receiver.onReceive(context, aliIntent(ALI_NO_ACTION, title, summary, extras));
    }

    /** Ali: notification received while the app is in front -> onNotificationReceivedInApp. */
    public static void aliNotificationReceivedInApp(Context context, MessageReceiver receiver, String title, String summary,
                                                    Map<String, String> extras, int openType, String openActivity, String openUrl) {
        receiver.onReceive(context, aliIntent(ALI_IN_APP, title, summary, extras).putExtra(EXTRA_OPEN_TYPE, openType)
                .putExtra(EXTRA_OPEN_ACTIVITY, openActivity).putExtra(EXTRA_OPEN_URL, openUrl));
    }

    /** Ali: the user swipes a notification away -> onNotificationRemoved(context, messageId). */
    public static void aliNotificationRemoved(Context context, MessageReceiver receiver, String messageId) {
        receiver.onReceive(context, new Intent().putExtra(EXTRA_KIND, ALI_REMOVED).putExtra(EXTRA_MESSAGE_ID, messageId));
    }

    /** Ali: a pass-through message -> onMessage(context, CPushMessage(title, content)). */
    public static void aliMessage(Context context, MessageReceiver receiver, String title, String content) {
        receiver.onReceive(context, aliIntent(ALI_MESSAGE, title, content, null));
    }

    /** Ali vendor channel: the intent a system notification tap opens; AndroidPopupActivity.onCreate calls onSysNoticeOpened. */
    public static Intent aliPopupIntent(Context context, Class<? extends AndroidPopupActivity> activity, String title, String summary,
                                        Map<String, String> extras) {
        return aliIntent(ALI_POPUP, title, summary, extras).setClass(context, activity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** Ali vendor channel: taps a system notification (starts the popup activity). */
    public static void aliClickSysNotice(Context context, Class<? extends AndroidPopupActivity> activity, String title, String summary,
                                         Map<String, String> extras) {
        context.startActivity(aliPopupIntent(context, activity, title, summary, extras));
    }

    /** Xiaomi: the user taps a notification -> receiver.onNotificationMessageClicked(context, message with this content). */
    public static void miClickNotification(Context context, PushMessageReceiver receiver, String title, String description, String content) {
        MiPushMessage m = new MiPushMessage();
        m.setMessageId(UUID.randomUUID().toString());
        m.setTitle(title);
        m.setDescription(description);
        m.setContent(content);
        receiver.onReceive(context, new Intent().putExtra(EXTRA_KIND, MI_CLICKED).putExtra(EXTRA_MESSAGE, m));
    }

    /** Huawei: the SDK hands the service its token -> service.onNewToken(token). */
    public static void hmsNewToken(HmsMessageService service) {
        service.onNewToken(HmsInstanceId.getInstance(service).getToken(null, null));
    }

    /** FCM: the SDK hands the service its token -> service.onNewToken(token). */
    public static void fcmNewToken(FirebaseMessagingService service) {
        service.onNewToken(com.google.firebase.messaging.FirebaseMessaging.getInstance().getToken().getResult());
    }

    /** FCM: a data message arrives -> service.onMessageReceived(RemoteMessage(data)). */
    public static void fcmMessage(FirebaseMessagingService service, Map<String, String> data) {
        service.onMessageReceived(new RemoteMessage(UUID.randomUUID().toString(), data));
    }
}
