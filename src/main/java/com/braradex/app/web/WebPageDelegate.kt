/*
 * Hosts an AgentWeb WebView inside the given container and connects it to the app: it routes
 * clicked links, handles page file uploads with optional camera capture, and exposes a JsBridge
 * object that pages call. init() must run first because every other member reads the lateinit
 * agentWeb. An upload passes through onShowFileChooser, an optional camera permission prompt and
 * openFilePicker; the host Activity must then forward its activity result to onFileChooserResult,
 * which hands the URIs back to the page. Messages to the page go through sendDataToH5 as a JSON
 * object with type and payload fields.
 */
package com.braradex.app.web

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.Toast

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.example.channel_base.AdManagerFactory
import com.google.gson.reflect.TypeToken
import com.hjq.bar.TitleBar
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.braradex.core.common.utils.AccountPreference
import com.braradex.core.common.utils.PermissionInterceptor
import com.just.agentweb.AgentWeb
import com.just.agentweb.AgentWebFileProvider
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient
import com.lxj.xpopup.XPopup

import java.io.File

/**
 * Needs an Activity as context: init, the file picker, permission requests and ads all cast it to
 * Activity. onBackPressed lets the host try WebView history before closing.
 */
class WebPageDelegate(
    private val lifecycleOwner: LifecycleOwner,
    private val context: Context,
    private val container: ViewGroup,
    private val url: String,
    private val postData: String? = null,
    private val titleBar: TitleBar? = null
) : WebBackHandler {
    companion object {
        /**
         * Request code for the chooser that openFilePicker starts; onFileChooserResult ignores
         * results carrying any code other than these three.
         */
        const val FILE_CHOOSER_CODE = 2001
        const val REQ_CAMERA = 2002
        const val REQ_VIDEO = 2003
    }

    private val TAG = "WebPageDelegate"
    lateinit var agentWeb: AgentWeb
    /**
     * The page's pending upload callback. Only one is kept at a time, and it is set to null once a
     * result has been delivered.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Output URI of the photo capture intent; onFileChooserResult uses it when the result Intent
     * carries no data.
     */
    var cameraUri: Uri? = null

    /**
     * Set by the host; JsBridge.getWebPageData invokes it for the closeWebMarketingPopup action.
     */
    var closeMarketingPage: (() -> Unit)? = null


    /**
     * WebViewClient 实现
     */
    private val webViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
            val url = request.url.toString()
            Log.d(TAG, "拦截到URL: $url")
            // Returning true means the WebView does not load the URL itself. Only http and https
            // return false; any other scheme is consumed and never loaded.
            return when {
                // 使用分支简化条件判断
                url.startsWith("weixin://") -> {
                    // The second argument goes into the Intent as a "Referer" extra.
                    openApp(url, "https://work.weixin.qq.com")
                    true
                }

                url.startsWith("alipays://") -> {
                    openApp(url)
                    true
                }

                url.startsWith("tel:") || url.startsWith("mailto:") || url.startsWith("sms:") -> {
                    openApp(url)
                    true
                }

                url.startsWith("http://") || url.startsWith("https://") -> {
                    // 处理普通 http 请求
                    false
                }

                else -> true // 默认处理
            }
        }
    }

    /**
     * WebChromeClient 实现
     */
    private val webChromeClient = object : WebChromeClient() {
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
        }

        // onShowFileChooser 需要检查权限
        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            try {
                Log.d(TAG, "onShowFileChooser")
                // Cancels any upload still pending with null before a new one is stored, because
                // WebView expects every callback to be answered exactly once.
                this@WebPageDelegate.filePathCallback?.onReceiveValue(null)
                this@WebPageDelegate.filePathCallback = filePathCallback

                // 检查相机权限
                if (!XXPermissions.isGranted(context, Manifest.permission.CAMERA)) {
                    // The picker opens after the permission flow whether the permission is granted
                    // or denied; only the camera capture options depend on it.
                    requestCameraPermission {
                        openFilePicker(fileChooserParams)
                    }
                    return true
                }
                openFilePicker(fileChooserParams)
                return true
            } catch (e: Exception) {
                Log.e(TAG, "文件选择失败", e)
                // The request is still reported as handled, so the page gets a cancelled (null)
                // result instead of a default chooser.
                filePathCallback?.onReceiveValue(null)
                this@WebPageDelegate.filePathCallback = null
                return true
            }
        }
    }

    fun init() {
        LogUtils.d(TAG, "init url: $url")
        // closeIndicator hides the progress bar. The bridge is registered under the name
        // "JsBridge", which pages call as window.JsBridge.<method>.
        agentWeb = AgentWeb.with(context as Activity)
            .setAgentWebParent(container, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            .closeIndicator() // 关闭进度条
            .setWebViewClient(webViewClient)
            .setWebChromeClient(webChromeClient)
            // 添加 JS 接口
            .addJavascriptInterface("JsBridge", JsBridge())
            .createAgentWeb()
            .ready()
            .go(url)

    if (!postData.isNullOrEmpty()) {
        // When postData is present, the same URL is also loaded as a POST with postData's bytes as
        // the body.
        agentWeb.urlLoader.postUrl(url, postData.toByteArray())
    }

        // 调试包启用WebView调试
        WebView.setWebContentsDebuggingEnabled(AppUtils.isAppDebug())

        // Forwards the owner's resume, pause and destroy events to AgentWeb so the WebView pauses
        // and is released along with the screen.
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) = agentWeb.webLifeCycle.onResume()
            override fun onPause(owner: LifecycleOwner) = agentWeb.webLifeCycle.onPause()
            override fun onDestroy(owner: LifecycleOwner) = agentWeb.webLifeCycle.onDestroy()
        })

    }

    /**
     * 统一处理打开外部应用
     */
    private fun openApp(url: String, referer: String? = null) {
        try {
            // Both the ActivityNotFoundException and the general handler below show a short toast
            // instead of letting the exception escape.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                referer?.let { putExtra("Referer", it) }
            }
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.e(TAG, "未找到可处理该URL的应用: $url", e)
            Toast.makeText(context, "未安装相关应用，无法打开链接", Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            Log.e(TAG, "外部跳转失败: $url", e)
            Toast.makeText(context, "无法处理该链接", Toast.LENGTH_SHORT).show()
        }
    }


    /**
     * 文件选择
     */
    private fun openFilePicker(fileChooserParams: android.webkit.WebChromeClient.FileChooserParams?) {
        Log.d(TAG, "openFilePicker fileChooserParams: $fileChooserParams")
        val activity = context as Activity
        // Without params nothing is launched. The pending callback stays stored until the next
        // chooser request cancels it.
        fileChooserParams ?: return
            val acceptType = (fileChooserParams.acceptTypes?.firstOrNull()?.takeIf { it.isNotBlank() } ?: "*/*")

            val extraIntents = mutableListOf<Intent>()
            if (acceptType.contains("image")) {
                // The URI is saved in the field because the camera writes to it and returns no
                // data; onFileChooserResult falls back to it.
                cameraUri = createMediaUri(".jpg")
                val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
                    putExtra(MediaStore.EXTRA_OUTPUT, cameraUri)
                    addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    // Grants access to every app that can handle the capture intent, so whichever
                    // camera app the user picks can write to the content URI.
                    grantUriPermission(this, cameraUri!!)
                }
                extraIntents.add(captureIntent)
            }
            if (acceptType.contains("video")) {
                // The video URI stays local. A recorded video is therefore only returned if the
                // result Intent carries it.
                val videoUri = createMediaUri(".mp4")
                val captureIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE).apply {
                    putExtra(MediaStore.EXTRA_OUTPUT, videoUri)
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    grantUriPermission(this, videoUri)
                }
                extraIntents.add(captureIntent)
            }

            val pick = Intent(Intent.ACTION_GET_CONTENT).apply {
                type = acceptType
                addCategory(Intent.CATEGORY_OPENABLE)
            }

            // The capture intents appear as extra entries next to the GET_CONTENT pick in one
            // system chooser.
            val chooser = Intent.createChooser(pick, "选择文件").apply {
                putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents.toTypedArray())
            }

            activity.startActivityForResult(chooser, FILE_CHOOSER_CODE)
    }


    private fun grantUriPermission(intent: Intent, uri: Uri) {
        // MATCH_DEFAULT_ONLY limits the grant to activities that can be resolved for an implicit
        // launch of this intent.
        val targets = (context as Activity).packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        targets.forEach {
            val packageName = it.activityInfo.packageName
            context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        }
    }

    private fun createMediaUri(suffix: String): Uri {
        val activity = context as Activity
        // Files go under the external cache directory in "agentweb-cache", which is created on
        // first use.
        val cacheDir = File(activity.externalCacheDir, "agentweb-cache").apply {
            if (!exists()) mkdirs()
        }
        // The name is the current time in milliseconds plus the suffix, for example <millis>.jpg.
        // The authority built below must match a FileProvider declared for this package.
        val file = File(cacheDir, "${System.currentTimeMillis()}$suffix")
        return AgentWebFileProvider.getUriForFile(
            activity,
            "${activity.packageName}.AgentWebFileProvider",
            file
        )
    }


    /**
     * 文件选择回调
     */
    fun onFileChooserResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.d(TAG, "onFileChooserResult: $requestCode, $resultCode, $data")
        if (requestCode == FILE_CHOOSER_CODE || requestCode == REQ_CAMERA || requestCode == REQ_VIDEO) {
            val result = if (resultCode == Activity.RESULT_OK) {
                // Multiple selection arrives as clipData, so two picked images give a two-element
                // array. A single pick arrives as data. When neither is present, the saved
                // cameraUri is used.
                var uris = data?.clipData?.let { clipData ->
                    (0 until clipData.itemCount).map { clipData.getItemAt(it).uri }.toTypedArray()
                } ?: data?.data?.let { arrayOf(it) }
                if (uris == null || uris.isEmpty()) {
                    cameraUri?.let { uris = arrayOf(it) }
                }
                uris
            } else null

            // A cancelled or failed result sends null. Clearing both fields afterwards ensures the
            // callback is answered only once and a stale photo URI is not reused.
            filePathCallback?.onReceiveValue(result)
            filePathCallback = null
            cameraUri = null
        }
    }

    // 先弹出说明框，确认后申请相机权限；无论是否授权都会继续执行 onDone
    private fun requestCameraPermission(onDone: ()->Unit) {
        val activity = context as Activity
        val title = context.getString(
            com.braradex.core.common.R.string.need_permission_title,
            AppUtils.getAppName()
        )
        val content = context.getString(
            com.braradex.app.device.R.string.web_camera_permission_tips,
            AppUtils.getAppName()
        )
        // The permission is requested only after the user confirms the explanation dialog. The
        // same text is passed to PermissionInterceptor.
        XPopup.Builder(activity)
            .asConfirm(title, content) {
                Log.d(TAG, "Permission onConfirm")
                XXPermissions.with(activity)
                    .permission(Manifest.permission.CAMERA)
                    .interceptor(PermissionInterceptor(content))
                    .request(object : OnPermissionCallback {
                        override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                            onDone()
                        }
                        override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                            onDone()
                        }
                    })
            }
            .show()
    }


    /**
     * JavaScript 接口类，用于与 H5 页面进行交互
     */
    inner class JsBridge {
        /**
         * 关闭当前页面
         */
        @JavascriptInterface
        fun closePage() {
            // JavascriptInterface methods run on a WebView background thread, not the UI thread.
            LogUtils.d(TAG, "closePage")
            // Finishes only when the context is an Activity; otherwise the call does nothing.
            if (context is Activity) {
                context.finish()
            }
        }

        /**
         *========================================= 从Web到Android端 ========================================
         */

        /**
         * 调用微信、支付宝的APP支付
         * 参数名 payload 为支付链接
         */
        @JavascriptInterface
        fun sendData(data: String) {
            LogUtils.d(TAG, "sendData data >>" + data)
            try {
                // Expects JSON such as {"type":"wx","payload":"<link>","referer":"<ref>"}. Missing
                // or non-string fields become "". A blank payload stops here, and a type other
                // than wx or alipay is ignored.
                val dataMap = GsonUtils.fromJson<Map<String, Any?>>(data, object : TypeToken<Map<String, Any?>>() {}.type)
                val type = dataMap["type"] as? String ?: ""
                val payload = dataMap["payload"] as? String ?: ""
                val referer = dataMap["referer"] as? String ?: ""
                if (payload.isBlank()) {
                    LogUtils.e(TAG, "sendData 没有支付链接")
                    return
                }
                when (type) {
                    "wx" -> wechatPay(payload, referer)
                    "alipay" -> alipay(payload)
                }
            } catch (e: Exception) {
                // Malformed JSON is only logged, and nothing is sent back to the page.
                LogUtils.e(TAG, "sendData e:" + e)
            }
        }

        /**
         * 跳转登录页面
         */
        @JavascriptInterface
        fun deleteToLoginPage() {
            // Clears the stored tokens and sets accountId to -1 before routing to /account/login
            // through ARouter.
            AccountPreference.updatePassword(AccountPreference.accountName)
            AccountPreference.token = ""
            AccountPreference.customToken = ""
            AccountPreference.accountId = -1
            ARouter.getInstance()
                .build("/account/login")
                .navigation()
        }

        /**
         * 触发激励广告
         */
        @JavascriptInterface
        fun adsIncentives() {
            // The reward result is sent back to the page as an adsRewardResult message.
            AdManagerFactory.csj().loadRewardAd(
                context as Activity,
                AccountPreference.adsConfig.csj?.rewardVideoId
            ) { isRewardValid ->
                LogUtils.d(TAG, "adsIncentives isRewardValid:" + isRewardValid)
                // Comparing with true turns a null result into false, so the page always receives
                // a boolean.
                sendDataToH5("adsRewardResult", isRewardValid==true)
            }
        }

        /**
         * 获取 App版本号
         */
        @JavascriptInterface
        fun appVersionNumber() {
            // The reply arrives asynchronously through receiveDataFromNative with type appVersion;
            // this method returns nothing to the caller.
            sendDataToH5("appVersion", AppUtils.getAppVersionName())
        }

        /**
         * 在浏览器中打开
         */
        @JavascriptInterface
        fun openInBrowser(url: String) {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                    // NEW_TASK allows the start from a non-Activity context. On failure the error
                    // is only logged, with no toast.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            } catch (e: Exception) {
                LogUtils.e(TAG, "无法打开系统浏览器: $url", e)
            }
        }


        /**
        ========================================= 从Android端到Web =======================================
         * 获取 TG Token
         */
        @JavascriptInterface
        fun getTgToken() {
            val webView = agentWeb.webCreator.webView
            // Posted to the UI thread because webView.url must be read there.
            webView.post {
                val host = Uri.parse(url).host
                // The token is sent only while the current page has the same host as the
                // constructor URL. If the page has navigated to another host, or the URL has no
                // host, nothing is sent.
                if (host != null && Uri.parse(webView.url ?: "").host == host) {
                    sendDataToH5("tgToken", AccountPreference.token)
                }
            }
        }

        /**
         * 处理 H5 页面动作，如关闭营销弹窗
         */
        @JavascriptInterface
        fun getWebPageData(action: String) {
            LogUtils.d(TAG, "getWebPageData action: $action")
            // Only closeWebMarketingPopup is recognised, and it does nothing unless the host has
            // set closeMarketingPage.
            when (action) {
                "closeWebMarketingPopup" -> closeMarketingPage?.invoke()
            }
        }

        @JavascriptInterface
        fun cloudH5ToWechat() {
        }
    }


    /** The live screen's cloud alarm events, for the marketing page. */
    fun onPushEvent(events: List<*>) = sendDataToH5("pushEvent", events)

    /** The device's value-added plans, for the marketing page. */
    fun onAccessoryEvent(plans: List<*>) = sendDataToH5("accessoryEvent", plans)

    /**
     * 发送数据到 H5
     *
     * receiveDataFromNative(data)
     * data 规范
     * {
     *   "type": "xxx",     // 消息类型标识
     *   "payload": {}      // 消息内容，可以是字符串、对象等
     * }
     */
    private fun sendDataToH5(type: String, payload: Any?) {
        try {
            val data = mapOf(
                "type" to type,
                "payload" to payload
            )
            // The Gson output is inserted as a JS literal. For example
            // sendDataToH5("adsRewardResult", true) runs
            // receiveDataFromNative({"type":"adsRewardResult","payload":true}), with the keys in
            // insertion order.
            val jsCode = "javascript:receiveDataFromNative(${GsonUtils.toJson(data)})"
            LogUtils.d(TAG, "sendDataToH5 jsCode: $jsCode")
            // Posted because bridge methods call this from a background thread, and
            // evaluateJavascript must run on the WebView's thread.
            agentWeb.webCreator.webView.post {
                agentWeb.webCreator.webView.evaluateJavascript(jsCode, null)
            }
        } catch (e: Exception) {
            // Serialization or WebView errors are only logged, so the page receives nothing.
            LogUtils.e(TAG, "sendDataToH5 error: $e")
        }
    }


    private fun wechatPay(url: String, referer: String?) {
        // 微信支付，通过 url 跳转
        try {
            // The payment link is opened as an ACTION_VIEW Intent. A failure shows a short toast
            // and is logged.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            context.startActivity(intent)
        } catch (e: Exception) {
            ToastUtils.showShort("无法拉起微信")
            LogUtils.e(TAG, "wechatPay error: $e")
        }
    }

    private fun alipay(url: String) {
        // 支付宝支付，通过 url 跳转
        try {
            // Same flow as wechatPay, with a different failure toast.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            context.startActivity(intent)
        } catch (e: Exception) {
            ToastUtils.showShort("无法拉起支付宝")
            LogUtils.e(TAG, "alipay error: $e")
        }
    }


    override fun onBackPressed(): Boolean {
        agentWeb.webCreator.webView.run {
            // Returns true after stepping back in history. false means there is no history, and
            // the caller should handle the back press.
            return if (canGoBack()) {
                goBack()
                true
            } else false
        }
    }
}
