// Stand-in for Pangle/CSJ ad SDK (not the real SDK): init/start succeed, every ad load answers "no ad" on the main looper.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdSdk {
    static final int NO_AD = 20001;
    static final String NO_AD_MSG = "no ad (stand-in)";
    private static TTAdConfig config;
    private static volatile boolean ready;
    private static final TTAdManager MANAGER = new TTAdManager();

    public interface Callback {
        void success();
        void fail(int code, String msg);
    }

    private TTAdSdk() {}

    static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    /**
     * Pangle's init sets up the SDK; this stub only records the config.
     */
    public static void init(Context context, TTAdConfig cfg) { config = cfg; }

    public static void start(Callback cb) {
        post(() -> {
            if (config == null) { ready = false; cb.fail(4000, "init not called"); return; }
            ready = true;
            cb.success();
        });
    }

    public static boolean isSdkReady() { return ready; }

    public static TTAdManager getAdManager() { return MANAGER; }

    public static void updateAdConfig(TTAdConfig cfg) {
        if (config != null && cfg != null) config.data = cfg.data;
    }
}
