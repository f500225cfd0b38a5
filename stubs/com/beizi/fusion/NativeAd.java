// Stand-in for BeiZi fusion ad SDK (not the real SDK): feed ad whose load always fails with "no ad" on the main looper.
package com.beizi.fusion;

import android.content.Context;

public class NativeAd {
    private final NativeAdListener listener;

    public NativeAd(Context context, String adId, NativeAdListener listener, long totalTime, int template) {
        this.listener = listener;
    }

    public void loadAd(float widthDp, float heightDp) {
        BeiZis.post(() -> listener.onAdFailed(BeiZis.NO_AD));
    }
}
