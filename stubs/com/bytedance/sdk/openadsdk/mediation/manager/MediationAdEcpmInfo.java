// Stand-in for Pangle/CSJ mediation (not the real SDK): ecpm info of a shown ad.
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationAdEcpmInfo {
    public String getEcpm() { return null; }

    public String getSdkName() { return null; }

    public String getSlotId() { return null; }
}
