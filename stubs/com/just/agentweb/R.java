// Stand-in for AgentWeb's generated R (not the real library): the one resource the app reads from it.
package com.just.agentweb;

public final class R {
    public static final class string {
        public static final int agentweb_cancel = android.R.string.cancel;
    }
}
