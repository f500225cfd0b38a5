// Stand-in for BeiZi fusion ad SDK (not the real SDK): splash listener.
package com.beizi.fusion;

public interface AdListener {
    void onAdLoaded();
    void onAdShown();
    void onAdFailedToLoad(int errorCode);
    void onAdTick(long millisUntilFinished);
    void onAdClosed();
    void onAdClicked();
}
