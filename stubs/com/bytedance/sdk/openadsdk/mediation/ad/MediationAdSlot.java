// Stand-in for Pangle/CSJ mediation (not the real SDK): mediation options of an ad request, ignored.
package com.bytedance.sdk.openadsdk.mediation.ad;

public class MediationAdSlot {
    public static class Builder {
        public Builder setBidNotify(boolean v) { return this; }
        public Builder setMuted(boolean v) { return this; }
        public Builder setVolume(float v) { return this; }
        public MediationAdSlot build() { return new MediationAdSlot(); }
    }
}
