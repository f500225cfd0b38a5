// Stand-in for Fission ad SDK (not the real SDK): privacy switches, only recorded.
package com.zm.fissionsdk.api;

public class FissionSensitivityController {
    public static class Builder {
        public Builder setCanGetAndroidId(boolean v) { return this; }
        public Builder setCanGetOaid(boolean v) { return this; }
        public Builder setCanGetLocation(boolean v) { return this; }
        public Builder setCanReadPhoneState(boolean v) { return this; }
        public Builder setCanGetNetworkState(boolean v) { return this; }
        public Builder setCanGetAppList(boolean v) { return this; }
        public FissionSensitivityController build() { return new FissionSensitivityController(); }
    }
}
