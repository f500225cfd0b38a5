// Stand-in for BeiZi fusion ad SDK (not the real SDK): native (feed) listener.
package com.beizi.fusion;

import android.view.View;

public interface NativeAdListener {
    void onAdFailed(int errorCode);
    void onAdLoaded(View view);
    void onAdShown();
    void onAdClosed();
    void onAdClosed(View view);
    void onAdClick();
}
