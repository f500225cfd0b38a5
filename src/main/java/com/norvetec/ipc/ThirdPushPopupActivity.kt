/*
 * Handles a tap on a system push notification through the push SDK's popup activity and hands off
 * to the splash screen. onSysNoticeOpened reads a device id from the extras, stores it in
 * AccountPreference unless the tag is "share", posts an OpenDeviceEvent, then starts
 * SplashActivity and finishes. The two other callbacks only log and finish.
 */
package com.norvetec.ipc

import android.content.Intent
import android.os.Bundle
import com.alibaba.sdk.android.push.AndroidPopupActivity
import com.blankj.utilcode.util.LogUtils
import com.braradex.core.common.event.OpenDeviceEvent
import com.braradex.core.common.utils.AccountPreference
import com.braradex.xcam.R
import com.braradex.xcam.SplashActivity

class ThirdPushPopupActivity : AndroidPopupActivity() {

    private val TAG = "ThirdPushPopupActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_third_push_popup)
    }

    override fun onSysNoticeOpened(title: String?, summary: String?, extraMap: MutableMap<String, String>?) {

        // "uuid" wins; "device_id" is read only when "uuid" is absent.
        val uuid = extraMap?.get("uuid") ?: extraMap?.get("device_id")
        val tag = extraMap?.get("tag") ?: ""
        LogUtils.d(TAG, "onSysNoticeOpened uuid:$uuid, tag:$tag")
        // A missing or empty id skips storing and the event, but the splash screen still launches.
        if (uuid != null && uuid.isNotEmpty()) {

            if (tag != "share") {
                AccountPreference.willOpenNotifyDeviceId = uuid
            }
            OpenDeviceEvent(uuid).post()
        }
        startActivity(Intent(this@ThirdPushPopupActivity, SplashActivity::class.java))
        // Finishing right after starting the splash keeps this transient activity off the back
        // stack.
        finish()
    }

    override fun onNotPushData(intent: Intent?) {
        LogUtils.d(TAG, "onNotPushData 不是推送数据的回调")
        finish()
    }

    override fun onParseFailed(intent: Intent?) {
        LogUtils.d(TAG, "onParseFailed 是推送数据，但是又解密失败时的回调")
        finish()
    }
}
