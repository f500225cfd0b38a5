// Stand-in for Huawei HMS push SDK (not the real SDK): push token (a UUID kept for the run).
package com.huawei.hms.aaid;

import android.content.Context;
import java.util.UUID;

public final class HmsInstanceId {
    private static final String TOKEN = "hms-" + UUID.randomUUID();
    private static final HmsInstanceId INSTANCE = new HmsInstanceId();

    private HmsInstanceId() {}

    public static HmsInstanceId getInstance(Context context) { return INSTANCE; }

    public String getToken(String appId, String scope) { return TOKEN; }
}
