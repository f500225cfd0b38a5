// Stand-in for iFlytek MSC speech SDK (not the real SDK): records the init parameters (e.g. "appid=...").
package com.iflytek.cloud;

import android.content.Context;

public final class SpeechUtility {
    private static volatile SpeechUtility utility;
    private final Context context;
    private final String params;

    private SpeechUtility(Context context, String params) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.params = params;
    }

    /**
     * Only stores the context and parameters here; the real createUtility also initializes the
     * speech SDK with them.
     */
    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (utility == null) utility = new SpeechUtility(context, params);
        return utility;
    }

    public static SpeechUtility getUtility() { return utility; }

    public String getParameter(String key) {
        if (params == null) return null;
        for (String kv : params.split(",")) {
            int i = kv.indexOf('=');
            if (i > 0 && kv.substring(0, i).trim().equals(key)) return kv.substring(i + 1).trim();
        }
        return null;
    }
}
