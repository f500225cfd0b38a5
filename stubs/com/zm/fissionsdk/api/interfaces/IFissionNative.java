// Stand-in for Fission ad SDK (not the real SDK): feed ad type (never produced: no ad is served).
package com.zm.fissionsdk.api.interfaces;

import android.content.Context;
import android.view.View;

public interface IFissionNative {
    View getExpressView(Context context);
    void setNativeExpressListener(NativeExpressInteractionListener listener);
    void destroy();

    interface NativeExpressInteractionListener {
        void onShowFailed(int code, String msg);
        void onCreativeClick(View view);
        void onShow();
        void onClick(View view);
        void onClose();
    }
}
