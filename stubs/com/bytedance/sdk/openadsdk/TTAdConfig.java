// Stand-in for Pangle/CSJ ad SDK (not the real SDK): init configuration, only recorded.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig;

public class TTAdConfig {
    String appId, appName, data;
    boolean debug;
    TTCustomController controller;
    MediationConfig mediationConfig;

    public static class Builder {
        private final TTAdConfig c = new TTAdConfig();
        public Builder appId(String v) { c.appId = v; return this; }
        public Builder appName(String v) { c.appName = v; return this; }
        /**
         * Pangle keeps these options for the SDK; this stub ignores them.
         */
        public Builder useMediation(boolean v) { return this; }
        public Builder titleBarTheme(int v) { return this; }
        public Builder allowShowNotify(boolean v) { return this; }
        public Builder directDownloadNetworkType(int... v) { return this; }
        public Builder supportMultiProcess(boolean v) { return this; }
        public Builder themeStatus(int v) { return this; }
        public Builder debug(boolean v) { c.debug = v; return this; }
        public Builder customController(TTCustomController v) { c.controller = v; return this; }
        public Builder setMediationConfig(MediationConfig v) { c.mediationConfig = v; return this; }
        public Builder data(String v) { c.data = v; return this; }
        public TTAdConfig build() { return c; }
    }
}
