// Stand-in for Kuaishou ad SDK util class "bt" (not the real SDK): runs a task on the main looper.
package com.kwad.sdk.utils;

import android.os.Handler;
import android.os.Looper;

public final class bt {
    private bt() {}

    public static void runOnUiThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else new Handler(Looper.getMainLooper()).post(r);
    }
}
