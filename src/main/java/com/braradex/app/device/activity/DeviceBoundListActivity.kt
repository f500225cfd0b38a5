/*
 * Shows the bound-device screen and registers the phone for push messages. initView puts
 * MainFragment into the container, starts push binding, opens the "/speech/service" route and
 * keeps the screen on. Binding runs in lifecycleScope: the lowercase phone brand picks a push
 * channel and a suspending lookup of that channel's registration id. Callback and broadcast APIs
 * are each wrapped in a CompletableDeferred so the coroutine can await them. An empty id switches
 * to the ALI channel and its cloud push device id, and the final id and channel go to
 * MessagePush.requireBinding, whose result is only logged.
 */
package com.braradex.app.device.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.LayoutInflater
import android.view.WindowManager

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.airbnb.mvrx.viewModel
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.blankj.utilcode.util.LogUtils
import com.google.firebase.messaging.FirebaseMessaging
import com.gyf.immersionbar.ImmersionBar
import com.heytap.msp.push.HeytapPushManager
import com.hihonor.push.sdk.HonorPushCallback
import com.hihonor.push.sdk.HonorPushClient
import com.huawei.hms.aaid.HmsInstanceId
import com.braradex.app.device.R
import com.braradex.app.device.databinding.ActivityDeviceBoundListBinding
import com.braradex.app.device.fragment.MainFragment
import com.braradex.app.device.vm.DeviceBoundViewModel
import com.braradex.core.common.platform.ConfigureServicesProxy
import com.braradex.core.common.platform.PushServiceProxy
import com.braradex.core.common.base.BaseBindingActivity
import com.braradex.core.common.utils.AccountPreference
import com.braradex.core.common.utils.SingleLoginUtils
import com.brirolin.core.message.distribution.MessagePush
import com.vivo.push.PushClient
import com.vivo.push.listener.IPushQueryActionListener
import com.xiaomi.mipush.sdk.MiPushClient

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint(BaseBindingActivity::class)
class DeviceBoundListActivity : Hilt_DeviceBoundListActivity<ActivityDeviceBoundListBinding>() {
    @JvmField
    var isAutoLogin = false
    private val viewModel: DeviceBoundViewModel by viewModel()
    private val logText = "DeviceBoundListActivity"
    override fun getBinding(inflater: LayoutInflater): ActivityDeviceBoundListBinding {
        return ActivityDeviceBoundListBinding.inflate(inflater)
    }
    override fun initView() {
        super.initView()
        // commitNow runs the replace right away, so MainFragment is in R.id.container before the
        // push setup below starts.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container,MainFragment())
            .commitNow()
        SingleLoginUtils.reset()
        // When isAgreeSign is still false, the flag is set and binding waits for the
        // initCloudChannel callback. If the application is not a PushServiceProxy, the safe call
        // skips initCloudChannel and no binding starts on this path.
        if (!AccountPreference.isAgreeSign) {
            AccountPreference.isAgreeSign = true
            (application as? PushServiceProxy)?.initCloudChannel {
                messagePushBinding()
            }
            (application as? ConfigureServicesProxy)?.initConfigure()
        } else {
            messagePushBinding()
        }
        ARouter.getInstance().build("/speech/service").navigation()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
    /**
     * 推送注册
     */
    private fun messagePushBinding() {
        lifecycleScope.launch {
            val phoneBrand = AccountPreference.phoneBrand.lowercase()
            // Declared with var so that an id that is null or empty can switch the channel to ALI
            // on the next line.
            var (channel, deviceId) = getChannelAndDeviceId(phoneBrand)
            if (deviceId.isNullOrEmpty()) {
                channel = MessagePush.PushChannel.ALI
            }
            // Traced: "abc" keeps "abc" and the brand's channel; "" becomes the cloud push device
            // id under ALI; null stays null, so requireBinding reports a failure even though the
            // channel is now ALI.
            var pushRegId = if (deviceId != null) {
                deviceId.takeIf { it.isNotEmpty() } ?: PushServiceFactory.getCloudPushService().deviceId
            } else {
                null
            }
            requireBinding(pushRegId, channel) {
                LogUtils.d(logText, "messagePushBinding result: $it")
            }
        }
    }
    /**
     * Brands are matched in lowercase. Any brand that is not listed, including an empty one, uses
     * the ALI channel and the cloud push device id.
     */
    private suspend fun getChannelAndDeviceId(phoneBrand: String): Pair<MessagePush.PushChannel, String?> {
        return when (phoneBrand) {
            "huawei" -> MessagePush.PushChannel.HUAWEI to getHuaWeiRegId()
            "xiaomi", "redmi" -> MessagePush.PushChannel.XIAOMI to MiPushClient.getRegId(this)
            "oppo" -> MessagePush.PushChannel.OPPO to HeytapPushManager.getRegisterID()
            "vivo" -> MessagePush.PushChannel.VIVO to getViVoRegId()
            "honor" -> MessagePush.PushChannel.HONOR to getHONORRegId()
            "google","samsung" -> MessagePush.PushChannel.FCM to getFcmToken()
            else -> MessagePush.PushChannel.ALI to PushServiceFactory.getCloudPushService().deviceId
        }
    }
    private suspend fun getHuaWeiRegId(): String? {
        // getToken is called on Dispatchers.IO. Any exception is logged and gives "", which
        // messagePushBinding turns into the ALI fallback.
        return withContext(Dispatchers.IO) {
            return@withContext try {
                val hmsToken = HmsInstanceId.getInstance(this@DeviceBoundListActivity)
                    .getToken("YOUR_HMS_APP_ID", "HCM")
                LogUtils.d(logText, "getHuaWeiRegId token:$hmsToken")
                if (!hmsToken.isNullOrEmpty()) {
                    hmsToken
                } else {
                    // Runs when getToken returns null or empty. It suspends until a matching
                    // broadcast arrives, with no timeout, so binding waits until then or until
                    // lifecycleScope is cancelled.
                    listenForHmsToken()
                }
            } catch (e: Exception) {
                LogUtils.e(logText, "getHuaWeiRegId error:$e")
                ""
            }
        }
    }
    // Waits for the HMS token delivered by broadcast when it is not available right away
    private suspend fun listenForHmsToken(): String {
        val resultDeferred = CompletableDeferred<String>()
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                val method = intent?.getStringExtra("method")
                val msg = intent?.getStringExtra("msg")
                // Only a broadcast whose method extra is "HmsToken" and whose msg is not empty
                // completes the deferred. After the first one, complete returns false and later
                // broadcasts change nothing.
                if ("HmsToken" == method && !msg.isNullOrEmpty()) {
                    LogUtils.d(logText, "Broadcast hms token: $msg")
                    resultDeferred.complete(msg)
                }
            }
        }
        val filter = IntentFilter("com.huawei.codelabpush.action")
        // The receiver is registered as not exported, so broadcasts from other apps are not
        // delivered to it.
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        filter.priority = 100
        return try {
            resultDeferred.await()
        } finally {
            unregisterReceiver(receiver)
        }
    }
    private suspend fun getViVoRegId(): String? {
        // Success, failure and a thrown exception each complete the deferred exactly once. onFail
        // and exceptions give null, and a null regId from onSuccess also passes through as null,
        // which ends in the "DeviceID is null" failure message.
        val deferred = CompletableDeferred<String?>()
        try {
            PushClient.getInstance(this).getRegId(object : IPushQueryActionListener {
                override fun onSuccess(regId: String?) {
                    deferred.complete(regId)
                }
                override fun onFail(errorCode: Int?) {
                    LogUtils.e(logText, "vivo getRegId onFail", errorCode)
                    deferred.complete(null)
                }
            })
        } catch (e: Exception) {
            LogUtils.e(logText, "vivo getRegId failed", e)
            deferred.complete(null)
        }
        return deferred.await()
    }
    private suspend fun getHONORRegId(): String {
        // This lookup never returns null: a null token, onFailure or an exception all complete
        // with "". That "" then selects the ALI channel and its cloud id.
        val deferred = CompletableDeferred<String>()
        try {
            HonorPushClient.getInstance().getPushToken(object : HonorPushCallback<String?> {
                override fun onSuccess(pushToken: String?) {
                    deferred.complete(pushToken ?: "")
                }
                override fun onFailure(errorCode: Int, errorString: String) {
                    deferred.complete("")
                    LogUtils.e(logText, "getHONORRegId errorCode:$errorCode errorString:$errorString")
                }
            })
        } catch (e: Exception) {
            deferred.complete("")
            LogUtils.e(logText, "getHONORRegId e:$e")
        }
        return deferred.await()
    }
    private suspend fun getFcmToken():String {
        val deferred = CompletableDeferred<String>()
        // Only the creation of the token task and its listener runs inside withContext. The
        // listener completes the deferred later, and the await below suspends outside the IO
        // block.
        withContext(Dispatchers.IO){
            try {
                val task = FirebaseMessaging.getInstance().token
                task.addOnCompleteListener { task ->
                    if (!task.isSuccessful) {
                        LogUtils.e(logText, "获取FCM注册令牌失败:" + task.exception)
                        deferred.complete("")
                        return@addOnCompleteListener
                    }
                    val token = task.result
                    deferred.complete(token?:"")
                }
            }catch (e:Exception){
                LogUtils.e(logText, "getFcmToken e:$e")
                deferred.complete("")
            }
        }
        return deferred.await()
    }
    private fun requireBinding(
        deviceId: String?,
        channel: MessagePush.PushChannel,
        callback: (String) -> Unit
    ) {
        // A null id never reaches MessagePush; the callback gets a failure string instead.
        // Otherwise the callback gets the channel, the id and the result from
        // MessagePush.requireBinding.
        if (deviceId == null) {
            callback("requireBinding failed: ${channel.name} DeviceID is null")
        } else {
            MessagePush.requireBinding(deviceId, channel) { result ->
                callback("requireBinding channel:$channel deviceId:$deviceId Success: $result")
            }
        }
    }
    override fun initStatusBar() {
        // The status bar uses getStatusColor and isFitWindow with dark status icons. The
        // navigation bar is white with dark icons, and the window is not full screen.
        ImmersionBar.with(this, false)
            .statusBarColor(getStatusColor())
            .fitsSystemWindows(isFitWindow())
            .statusBarDarkFont(true)
            .navigationBarColor(android.R.color.white)
            .navigationBarDarkIcon(true)
            .fullScreen(false)
            .init()
    }
    /**
     * A transparent status bar and fitsSystemWindows set to false let the layout draw under the
     * status bar.
     */
    override fun getStatusColor(): Int = android.R.color.transparent
    override fun isFitWindow(): Boolean = false
}
