// Stand-in for Fission ad SDK (not the real SDK): init succeeds, every load answers "no ad" on the main looper.
package com.zm.fissionsdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.zm.fissionsdk.api.interfaces.IFissionLoadManager;

public final class FissionSdk {
    static final int NO_AD = 40001;
    static final String NO_AD_MSG = "no ad (stand-in)";
    private static FissionConfig config;

    public interface InitCallback {
        void onSuccess();
        void onFailed(int code, String msg);
    }

    private FissionSdk() {}

    private static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    public static void init(Context context, FissionConfig cfg, InitCallback cb) {
        config = cfg;
        post(cb::onSuccess);
    }

    public static IFissionLoadManager getLoadManager() {
        return new IFissionLoadManager() {
            @Override public void loadSplash(FissionSlot slot, AsyncSplashLoadListener l) {
                post(() -> l.onError(NO_AD, NO_AD_MSG));
            }
            @Override public void loadNative(FissionSlot slot, NativeLoadListener l) {
                post(() -> l.onError(NO_AD, NO_AD_MSG));
            }
        };
    }
}
