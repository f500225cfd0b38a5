// Stand-in for LanmeLor (Mango) ad SDK (not the real SDK): template (feed) listener.
package com.lanmelor.interfaces;

import android.view.View;

public interface OnNativeExpressAdListener {
    void onLoad();
    void onShow();
    void onClick();
    void onPlayFinished();
    void onLeftApplication();
    void onRenderFail();
    void onRenderSuccess(View view);
    void onClose();
    void onError(String msg);
}
