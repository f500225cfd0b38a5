// Stand-in for Pangle/CSJ ad SDK (not the real SDK): feed ad type (never produced: no ad is served).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

public interface TTFeedAd {
    void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback);
    MediationNativeManager getMediationManager();
    void setExpressRenderListener(MediationExpressRenderListener listener);
    void render();
    View getAdView();
}
