// Stand-in for Xiaomi MiPush SDK (not the real SDK): registration id (a UUID kept for the run).
package com.xiaomi.mipush.sdk;

import android.content.Context;
import java.util.UUID;

public final class MiPushClient {
    private static final String REG_ID = "mi-" + UUID.randomUUID();

    private MiPushClient() {}

    public static String getRegId(Context context) { return REG_ID; }
}
