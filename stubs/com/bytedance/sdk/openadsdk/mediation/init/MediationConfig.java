// Stand-in for Pangle/CSJ mediation (not the real SDK): local mediation config, only recorded.
package com.bytedance.sdk.openadsdk.mediation.init;

import org.json.JSONObject;

public class MediationConfig {
    JSONObject localConfig;

    public static class Builder {
        private final MediationConfig c = new MediationConfig();
        public Builder setCustomLocalConfig(JSONObject v) { c.localConfig = v; return this; }
        public MediationConfig build() { return c; }
    }
}
