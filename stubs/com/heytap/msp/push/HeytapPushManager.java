// Stand-in for OPPO HeyTap push SDK (not the real SDK): registration id (a UUID kept for the run).
package com.heytap.msp.push;

import java.util.UUID;

public final class HeytapPushManager {
    private static final String REG_ID = "oppo-" + UUID.randomUUID();

    private HeytapPushManager() {}

    public static String getRegisterID() { return REG_ID; }
}
