// Stand-in for LanmeLor (Mango) ad SDK (not the real SDK): splash listener.
package com.lanmelor.interfaces;

public interface OnSplashAdListener {
    void onLoad(MgSplash splash);
    void onShow();
    void onClick();
    void onClose();
    void onError(String msg);

    interface MgSplash {}
}
