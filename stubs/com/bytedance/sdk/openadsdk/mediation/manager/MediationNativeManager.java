// Stand-in for Pangle/CSJ mediation (not the real SDK): mediation manager of a feed ad (never produced: no ad is served).
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationNativeManager extends MediationBaseManager {
    boolean isExpress();
}
