// Stand-in for BeiZi fusion ad SDK (not the real SDK): splash whose load always fails with "no ad" on the main looper.
package com.beizi.fusion;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class SplashAd {
    private final AdListener listener;
    private boolean cancelled;

    public SplashAd(Context context, View skipView, String adId, AdListener listener, long totalTime) {
        this.listener = listener;
    }

    public void loadAd(int widthDp, int heightDp) {
        BeiZis.post(() -> { if (!cancelled) listener.onAdFailedToLoad(BeiZis.NO_AD); });
    }

    public void show(ViewGroup container) {}

    public void cancel(Context context) { cancelled = true; }
}
