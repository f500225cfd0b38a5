// Stand-in for LanmeLor (Mango) ad SDK (not the real SDK): init is recorded, every ad answers onError("no ad") on the main looper.
package com.lanmelor.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import com.lanmelor.interfaces.OnNativeExpressAdListener;
import com.lanmelor.interfaces.OnSplashAdListener;

public final class LanmeLorSDK {
    private static final LanmeLorSDK INSTANCE = new LanmeLorSDK();
    private static final String NO_AD = "no ad (stand-in)";
    private String appId;

    private LanmeLorSDK() {}

    public static LanmeLorSDK getInstance() { return INSTANCE; }

    private static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    public void init(Context context, String id) { appId = id; }

    public void splash(Context context, String adId, ViewGroup container, OnSplashAdListener l) {
        post(() -> l.onError(NO_AD));
    }

    public void onTemplate(Activity activity, String adId, ViewGroup container, int widthDp, int heightDp,
                           OnNativeExpressAdListener l) {
        post(() -> l.onError(NO_AD));
    }
}
