// Stand-in for Pangle/CSJ ad SDK (not the real SDK): creates ad loaders that answer "no ad".
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdManager {
    TTAdManager() {}

    public String getSdkVersion() { return "0.0.0-standin"; }

    /**
     * Pangle's loaders fetch ads from its network; each load here fails with this stub's no-ad
     * error.
     */
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative() {
            @Override public void loadSplashAd(AdSlot slot, CSJSplashAdListener l, int timeout) {
                TTAdSdk.post(() -> l.onSplashLoadFail(new CSJAdError(TTAdSdk.NO_AD, TTAdSdk.NO_AD_MSG)));
            }
            @Override public void loadFeedAd(AdSlot slot, FeedAdListener l) {
                TTAdSdk.post(() -> l.onError(TTAdSdk.NO_AD, TTAdSdk.NO_AD_MSG));
            }
            @Override public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener l) {
                TTAdSdk.post(() -> l.onError(TTAdSdk.NO_AD, TTAdSdk.NO_AD_MSG));
            }
            @Override public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener l) {
                TTAdSdk.post(() -> l.onError(TTAdSdk.NO_AD, TTAdSdk.NO_AD_MSG));
            }
        };
    }
}
