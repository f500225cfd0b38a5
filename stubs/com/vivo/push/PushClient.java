// Stand-in for vivo push SDK (not the real SDK): registration id (a UUID kept for the run), answered on the main looper.
package com.vivo.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.vivo.push.listener.IPushQueryActionListener;
import java.util.UUID;

public final class PushClient {
    private static final String REG_ID = "vivo-" + UUID.randomUUID();
    private static final PushClient INSTANCE = new PushClient();

    private PushClient() {}

    public static PushClient getInstance(Context context) { return INSTANCE; }

    public void getRegId(IPushQueryActionListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(REG_ID));
    }
}
