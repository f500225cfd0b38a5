// Stand-in for Pangle/CSJ ad SDK (not the real SDK): privacy switches the app hands to the SDK.
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {
    public boolean isCanUsePhoneState() { return true; }

    public boolean isCanUseAndroidId() { return true; }

    public boolean alist() { return true; }
}
