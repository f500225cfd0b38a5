// Stand-in for Alibaba Cloud push SDK (not the real SDK): device id (a UUID kept for the run) and register.
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {
    String getDeviceId();

    void register(Context context, CommonCallback callback);
}
