// Stand-in for Pangle/CSJ mediation (not the real SDK): mediation manager of a loaded ad (never produced: no ad is served).
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationBaseManager {
    void destroy();
    MediationAdEcpmInfo getShowEcpm();
}
