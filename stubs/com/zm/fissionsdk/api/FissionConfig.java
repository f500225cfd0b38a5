// Stand-in for Fission ad SDK (not the real SDK): init configuration, only recorded.
package com.zm.fissionsdk.api;

import com.zm.fissionsdk.api.interfaces.IFissionRuntime;
import com.zm.fissionsdk.api.interfaces.IFissionWxMiniProgramListener;
import java.util.HashMap;
import java.util.Map;

public class FissionConfig {
    String appId, token;
    final Map<String, Object> global = new HashMap<>();

    public static class Builder {
        private final FissionConfig c = new FissionConfig();
        public Builder setToken(String v) { c.token = v; return this; }
        public Builder setAppId(String v) { c.appId = v; return this; }
        public Builder setAppName(String v) { return this; }
        public Builder setChannel(String v) { return this; }
        public Builder setAllowShowNotification(boolean v) { return this; }
        public Builder setShowDownloadToast(boolean v) { return this; }
        public Builder setFissionRuntime(IFissionRuntime v) { return this; }
        public Builder setWxMiniProgramListener(IFissionWxMiniProgramListener v) { return this; }
        public Builder setSensitivityController(FissionSensitivityController v) { return this; }
        public Builder setWxApiVer(String v) { return this; }
        public Builder setWxOpensdkVer(int v) { return this; }
        public Builder addGlobalConfig(String key, Object value) { c.global.put(key, value); return this; }
        public Builder setDebug(boolean v) { return this; }
        public FissionConfig build() { return c; }
    }
}
