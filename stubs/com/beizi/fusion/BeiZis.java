// Stand-in for BeiZi fusion ad SDK (not the real SDK): init is recorded; no ad is ever served.
package com.beizi.fusion;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class BeiZis {
    static final int NO_AD = 9999;
    private static String appId;

    private BeiZis() {}

    public static void init(Context context, String id) { appId = id; }

    public static String getSdkVersion() { return "0.0.0-standin"; }

    static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }
}
