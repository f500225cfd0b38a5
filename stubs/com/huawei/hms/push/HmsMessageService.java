// Stand-in for Huawei HMS push SDK (not the real SDK): service base; PushStandIn.hmsNewToken calls onNewToken.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {
    public void onNewToken(String token) {}

    @Override public IBinder onBind(Intent intent) { return null; }
}
