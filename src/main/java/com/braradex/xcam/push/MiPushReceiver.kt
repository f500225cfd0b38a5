/*
 * Handles taps on Xiaomi push notifications. It reads the message content as a flat JSON object of
 * strings and, when "uuid" is present, posts a sticky OpenDeviceEvent. It then launches
 * SplashActivity so the app comes to the front. Because the event is sticky, a subscriber that
 * registers after the splash screen still receives it.
 */
package com.braradex.xcam.push

import android.content.Context
import android.content.Intent
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.braradex.core.common.event.OpenDeviceEvent
import com.braradex.xcam.SplashActivity
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver
import org.greenrobot.eventbus.EventBus

class MiPushReceiver : PushMessageReceiver() {
    override fun onNotificationMessageClicked(context: Context?, message: MiPushMessage?) {
        Log.i("MiPushReceiver", "onNotificationMessageClicked: $message")
        if (context == null) return

        try {
            // 浅浅解析下 content
            val contentStr = message?.content
            val type = object : TypeToken<Map<String, String>>() {}.type
            // Gson returns null for null content, and assigning that to a non-null Map makes
            // Kotlin throw. The catch then skips both the event and the splash launch.
            val contentMap: Map<String, String> = Gson().fromJson(contentStr, type)
            val deviceId: String? = contentMap["uuid"]
            val tag: String? = contentMap["tag"]
            val imagePath: String? = contentMap["image_path"]
            val h5: String? = contentMap["h5"]

            if (!deviceId.isNullOrEmpty()) {
                Log.i("MiPushReceiver", "OpenDeviceEvent uuid: $deviceId, tag: $tag, imagePath: $imagePath, h5:$h5")
                EventBus.getDefault().postSticky(OpenDeviceEvent(deviceId, tag, imagePath, h5))
            }

            // 尝试拉起首页
            val intent = Intent(context, SplashActivity::class.java)
            // NEW_TASK is required because a receiver context is not an Activity; CLEAR_TOP
            // removes activities above an existing splash instance.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent)
        } catch (e: Exception) {
            Log.e("MiPushReceiver", "解析 content 出错: $e")
        }
    }
}
