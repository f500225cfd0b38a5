// Stand-in for Fission ad SDK (not the real SDK): loader and its listeners.
package com.zm.fissionsdk.api.interfaces;

import com.zm.fissionsdk.api.FissionSlot;
import java.util.List;

public interface IFissionLoadManager {
    void loadSplash(FissionSlot slot, AsyncSplashLoadListener listener);
    void loadNative(FissionSlot slot, NativeLoadListener listener);

    interface AsyncSplashLoadListener {
        void onLoad(List<IFissionSplash> ads);
        void onError(int code, String msg);
        void onMaterialCached();
        void onMaterialCacheFailed(int code, String msg);
    }

    interface NativeLoadListener {
        void onLoad(List<IFissionNative> ads);
        void onError(int code, String msg);
    }
}
