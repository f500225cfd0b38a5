// Stand-in for Pangle/CSJ ad SDK (not the real SDK): ad request description, only recorded.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

public class AdSlot {
    String codeId;

    public String getCodeId() { return codeId; }

    public static class Builder {
        private final AdSlot s = new AdSlot();
        public Builder setCodeId(String v) { s.codeId = v; return this; }
        /**
         * Pangle's AdSlot keeps these request settings; this stub drops them.
         */
        public Builder setImageAcceptedSize(int w, int h) { return this; }
        public Builder setExpressViewAcceptedSize(float w, float h) { return this; }
        public Builder setAdCount(int v) { return this; }
        public Builder setOrientation(int v) { return this; }
        public Builder setMediationAdSlot(MediationAdSlot v) { return this; }
        public AdSlot build() { return s; }
    }
}
