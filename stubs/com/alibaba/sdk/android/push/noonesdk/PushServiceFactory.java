// Stand-in for Alibaba Cloud push SDK (not the real SDK): hands out the one CloudPushService; register succeeds on the main looper.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import java.util.UUID;

public final class PushServiceFactory {
    private static final String DEVICE_ID = UUID.randomUUID().toString().replace("-", "");
    private static final CloudPushService SERVICE = new CloudPushService() {
        @Override public String getDeviceId() { return DEVICE_ID; }

        @Override public void register(Context context, CommonCallback cb) {
            new Handler(Looper.getMainLooper()).post(() -> cb.onSuccess(DEVICE_ID));
        }
    };

    private PushServiceFactory() {}

    public static void init(Context context) {}

    public static CloudPushService getCloudPushService() { return SERVICE; }
}
