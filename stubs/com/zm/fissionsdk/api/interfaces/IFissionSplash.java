// Stand-in for Fission ad SDK (not the real SDK): splash ad type (never produced: no ad is served).
package com.zm.fissionsdk.api.interfaces;

import android.view.View;
import android.view.ViewGroup;

public interface IFissionSplash {
    void setSplashInteractionListener(SplashInteractionListener listener);
    void showSplash(ViewGroup container);
    void destroy();

    interface SplashInteractionListener {
        void onClick(View view);
        void onShowFailed(int code, String msg);
        void onShow();
        void onPresent();
        void onSkip();
        void onClose();
    }
}
