// Stand-in for Fission ad SDK (not the real SDK): ad request description, only recorded.
package com.zm.fissionsdk.api;

import android.content.Context;

public class FissionSlot {
    String slotId;

    public static class Builder {
        private final FissionSlot s = new FissionSlot();
        public Builder setContext(Context v) { return this; }
        public Builder setSlotType(int v) { return this; }
        public Builder setSlotId(String v) { s.slotId = v; return this; }
        public Builder setCount(int v) { return this; }
        public Builder setExpressType(int v) { return this; }
        public FissionSlot build() { return s; }
    }
}
