/*
 * Receives push callbacks from the Alibaba push SDK and turns device IDs carried in notification
 * extras into requests to open that device. On arrival, a non-empty "device_id" extra posts an
 * OpenDeviceEvent at once. When a notification is opened, the JSON extras string is parsed for
 * "uuid". If an app activity is already in the stack, the event is posted; otherwise the ID is
 * stored in AccountPreference.willOpenNotifyDeviceId for later pickup. The other callbacks only
 * log, and any exception in the two handling paths is caught and logged so the SDK callback never
 * throws.
 */
package com.braradex.xcam.push

import android.content.Context
import com.alibaba.sdk.android.push.MessageReceiver
import com.alibaba.sdk.android.push.notification.CPushMessage
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.google.gson.reflect.TypeToken
import com.braradex.core.common.event.OpenDeviceEvent
import com.braradex.core.common.utils.AccountPreference
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(MessageReceiver::class)
class CamPushMessageReceive : Hilt_CamPushMessageReceive() {
    private val TAG = "CamPushMessageReceive"

    override fun onNotification(
        context: Context?,
        title: String,
        summary: String,
        extraMap: Map<String, String>,
    ) {
        LogUtils.d(
            TAG,
            "Receive notification, title: " + title + ", summary: " + summary + ", extraMap: " + extraMap,
        )
        try {
            val tag: String? = extraMap["tag"]
            val type: String? = extraMap["msg_type"]
            // A missing key becomes an empty string, so the check below skips posting rather than
            // sending an event with no device.
            val deviceId: String = extraMap["device_id"] ?: ""
            if (deviceId.isNotEmpty()) {
                OpenDeviceEvent(deviceId).post()
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "CamPushMessageReceive error:$e")
            e.printStackTrace()
        }
    }

    override fun onMessage(context: Context?, cPushMessage: CPushMessage) {
        LogUtils.d(TAG, "onMessage cPushMessage:$cPushMessage")
    }

    override fun onNotificationOpened(context: Context?, title: String, summary: String, extraMap: String) {
        LogUtils.d(
            TAG,
            "onNotificationOpened title: " + title + " summary: " + summary + " extraMap:" + extraMap,
        )

        // Treats the app as running when any activity whose class name contains "com.braradex.app"
        // is in the stack.
        fun isActivityInStack(): Boolean {
            // ActivityUtils keeps its own list of live activities, so this checks the app's stack
            // without needing the Context passed to the callback.
            for (activity in ActivityUtils.getActivityList()) {
                val activityName = activity.javaClass.canonicalName
                // canonicalName is null for anonymous or local classes; comparing with true treats
                // those as non-matching instead of throwing.
                if (activityName?.contains("com.braradex.app") == true) {
                    return true
                }
            }
            return false
        }

        // Malformed JSON throws inside this try and ends in the catch below, so nothing is posted
        // or stored.
        try {
            // 转为 map
            val extraMapDict = GsonUtils.fromJson<Map<String, Any>>(
                extraMap,
                object : TypeToken<Map<String, Any>>() {}.type,
            )
            // 坚持是否包含 uuid
            if (extraMapDict.containsKey("uuid")) {
                // Gson maps a JSON number to Double when the target is Any, so a numeric uuid such
                // as 123 fails this cast, becomes null and returns early.
                val deviceId: String? = extraMapDict["uuid"] as? String
                if (deviceId.isNullOrEmpty()) return
                LogUtils.i(TAG, "will open live play deviceId:$deviceId")
                val alive = isActivityInStack()
                // This value is only logged; the branch below is chosen by the stack scan, not by
                // whether this receiver's context is alive.
                LogUtils.i(TAG, "activity alive isActivityAlive: ${ActivityUtils.isActivityAlive(context)}")
                if (alive) {
                    // 打开指定设备的直播
                    OpenDeviceEvent(deviceId).post()
                } else {
                    // 记录需要打开的设备ID
                    AccountPreference.willOpenNotifyDeviceId = deviceId
                }
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "onNotificationOpened error:$e")
        }
    }

    override fun onNotificationClickedWithNoAction(context: Context?, title: String, summary: String, extraMap: String) {
        LogUtils.d(
            TAG,
            "onNotificationClickedWithNoAction, title: " + title + ", summary: " + summary + ", extraMap:" +
                    extraMap,
        )
    }

    override fun onNotificationReceivedInApp(
        context: Context?,
        title: String,
        summary: String,
        extraMap: Map<String, String>,
        openType: Int,
        openActivity: String,
        openUrl: String,
    ) {
        LogUtils.d(
            TAG,
            "onNotificationReceivedInApp title: " + title + " summary: " + summary + " extraMap:" + extraMap +
                    " openType:" + openType + " openActivity:" + openActivity + " openUrl:" + openUrl,
        )
    }

    override fun onNotificationRemoved(context: Context?, messageId: String?) {
        LogUtils.e(TAG, "onNotificationRemoved messageId:  $messageId")
    }
}
