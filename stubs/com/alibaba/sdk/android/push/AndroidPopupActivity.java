// Stand-in for Alibaba Cloud push SDK (not the real SDK): vendor-channel popup activity; onCreate turns a PushStandIn.aliPopupIntent into onSysNoticeOpened.
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import java.io.Serializable;
import java.util.Map;
import standin.push.PushStandIn;

public abstract class AndroidPopupActivity extends Activity {
    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Only intents marked by PushStandIn count as push data here; the Alibaba SDK instead
        // parses the vendor channel's own intent.
        if (intent == null || !PushStandIn.ALI_POPUP.equals(intent.getStringExtra(PushStandIn.EXTRA_KIND))) {
            onNotPushData(intent);
            return;
        }
        Serializable map = intent.getSerializableExtra(PushStandIn.EXTRA_MAP);
        if (!(map instanceof Map)) {
            onParseFailed(intent);
            return;
        }
        onSysNoticeOpened(intent.getStringExtra(PushStandIn.EXTRA_TITLE), intent.getStringExtra(PushStandIn.EXTRA_SUMMARY),
                (Map<String, String>) map);
    }

    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap);

    protected void onNotPushData(Intent intent) {}

    protected void onParseFailed(Intent intent) {}
}
