// Stand-in for Honor push SDK (not the real SDK): push token (a UUID kept for the run), answered on the main looper.
package com.hihonor.push.sdk;

import android.os.Handler;
import android.os.Looper;
import java.util.UUID;

public final class HonorPushClient {
    private static final String TOKEN = "honor-" + UUID.randomUUID();
    private static final HonorPushClient INSTANCE = new HonorPushClient();

    private HonorPushClient() {}

    public static HonorPushClient getInstance() { return INSTANCE; }

    public void getPushToken(HonorPushCallback<String> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(TOKEN));
    }
}
