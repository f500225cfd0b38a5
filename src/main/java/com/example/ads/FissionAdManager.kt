/*
 * Connects the app's AdsInterface to the Fission ad SDK. initADS builds a FissionConfig and starts
 * the SDK. loadSplashAd and loadInfoFlowAd each request one ad through the SDK's load manager and
 * place it in a view the caller supplies. Results go back through the caller's closeCallback: for
 * init and splash, true means success or a splash that was skipped or closed, and false means a
 * failure, a timeout or a missing ad. The only mutable state on the object is mFissionSplash; each
 * splash request otherwise keeps its own locals.
 */
package com.example.ads

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.example.AdsInterface
import com.kwad.sdk.utils.bt
import com.zm.fissionsdk.api.FissionConfig
import com.zm.fissionsdk.api.FissionSdk
import com.zm.fissionsdk.api.FissionSensitivityController
import com.zm.fissionsdk.api.FissionSlot
import com.zm.fissionsdk.api.interfaces.IFissionLoadManager
import com.zm.fissionsdk.api.interfaces.IFissionNative
import com.zm.fissionsdk.api.interfaces.IFissionRuntime
import com.zm.fissionsdk.api.interfaces.IFissionSplash
import com.zm.fissionsdk.api.interfaces.IFissionWxMiniProgramListener

/**
 * Because this is an object, one instance serves the whole process, and every splash request
 * shares mFissionSplash.
 */
object FissionAdManager : AdsInterface {
    private const val TAG = "FissionAdManager"
    /**
     * These values feed setAppId, setChannel and setToken in initADS.
     */
    private const val ADS_ID = "TEST"
    private const val ADS_CHANNEL = ""
    private const val ADS_TOKEN = "YOUR_FISSION_TOKEN"
    /**
     * These fixed slot IDs go to setSlotId for the info-flow request and the splash request,
     * respectively.
     */
    private const val ADS_INFO_FLOW_ID = "1_1_1"
    private const val ADS_SPLASH_SLOT_ID = "1_1_1"
    /**
     * Holds the splash from the latest onLoad. A later loadSplashAd replaces it, and the skip or
     * close handlers destroy the instance that their own request loaded.
     */
    var mFissionSplash: IFissionSplash? = null;
    /**
     * Builds the SDK configuration from the constants above and the three helper objects below,
     * then starts the SDK asynchronously. closeCallback gets true from onSuccess and false from
     * onFailed, so callers learn the outcome from the callback, not from this function returning.
     */
    override fun initADS(
        context: Context,
        adsId: String?,
        cloudPhoneBrand: String?,
        closeCallback: (Boolean?) -> Unit
    ) {
        // Both flags stay true, so personalRecommend and sensorEnable are always registered as
        // enabled global config entries.
        var per = true
        var sensor = true
        // 初始化参数
        val fissionConfig = FissionConfig.Builder()
            .setToken(ADS_TOKEN)
            .setAppId(ADS_ID)
            .setAppName(getAppName(context))
            .setChannel(ADS_CHANNEL)
            .setAllowShowNotification(true)
            .setShowDownloadToast(true)
            .setFissionRuntime(getFissionRuntime())
            .setWxMiniProgramListener(getWechatMiniProgramListener())
            .setSensitivityController(getSensitivityController())
            .setWxApiVer("11111111")
            .setWxOpensdkVer(222222222)
            .addGlobalConfig("personalRecommend",per)
            .addGlobalConfig("sensorEnable", sensor)
            .setDebug(true)
            .build()

        FissionSdk.init(context, fissionConfig, object : FissionSdk.InitCallback {
            override fun onSuccess() {
                Log.i(TAG, "FissionSdk init success")
                closeCallback(true)
            }

            override fun onFailed(code: Int, msg: String?) {
               Log.e(TAG, "FissionSdk init onFailed code:$code msg: $msg")
                closeCallback(false)
            }
        })
    }

    /**
     * Requests one splash ad and shows it in view once its material is cached, guarded by a 5000
     * ms timeout posted to the main looper. onLoad and both error callbacks cancel the timeout. If
     * the timeout runs first, it reports false and sets timedOut, and later callbacks stay silent
     * or destroy the late splash.
     */
    override fun loadSplashAd(
        context: Context,
        view: ViewGroup,
        splashId: String?,
        phoneBrand: String?,
        closeCallback: (Boolean?) -> Unit
    ) {
        // 若超时没有返回主动关闭广告
        val handler = Handler(Looper.getMainLooper());
        // These are locals captured by the closures, so each request's callbacks see only that
        // request's state, separate from the shared mFissionSplash.
        var timedOut = false
        var loadedSplash: IFissionSplash? = null
        val runnable = Runnable {
            Log.e(TAG, "showSplashAd 超时未返回,关闭广告")
            timedOut = true
            closeCallback(false)
        }
        // Example: onLoad arrives at 6000 ms. The runnable already fired at 5000 ms and reported
        // false, so removeCallbacks has nothing to cancel, and onMaterialCached then destroys the
        // splash without showing it.
        handler.postDelayed(runnable, 5000)
        val slot = FissionSlot.Builder()
            // 上下文
            .setContext(context)
            // 广告场景类型：开屏
            .setSlotType(2)
            // 广告ID
            .setSlotId(ADS_SPLASH_SLOT_ID)
            // 广告请求数量
            .setCount(1)
            .build()
        FissionSdk.getLoadManager().loadSplash(
            slot,
            object : IFissionLoadManager.AsyncSplashLoadListener {
                override fun onLoad(ads: MutableList<IFissionSplash>?) {
                    Log.i(TAG, "showSplashAd onLoad list size:${ads?.size}")
                    // Once onLoad runs, no timer remains, so the wait until onMaterialCached or
                    // onMaterialCacheFailed has no time limit.
                    handler.removeCallbacks(runnable)
                    // 拿到广告实例
                    loadedSplash = ads?.firstOrNull()
                    // firstOrNull above keeps only the first ad and yields null for a null or
                    // empty list; the shared field mirrors that value, including null.
                    mFissionSplash  = loadedSplash
                }

                override fun onError(code: Int, msg: String?) {
                    Log.e(TAG, "showSplashAd onError code:$code msg: $msg")
                    handler.removeCallbacks(runnable)
                    // The timedOut check stops a request that already reported false on timeout
                    // from reporting false a second time.
                    if (!timedOut) closeCallback(false)
                }

                override fun onMaterialCached() {
                    // 切换到 UI 线程后再展示开屏广告
                    Log.d(TAG, "showSplashAd onMaterialCached 素材缓存成功 mFissionSplash:${mFissionSplash != null}")
                    bt.runOnUiThread {
                        // After the timeout has reported, the loaded splash is destroyed and not shown.
                        if (timedOut) {
                            loadedSplash?.destroy()
                            return@runOnUiThread
                        }
                        // If onLoad stored nothing, nothing is shown and closeCallback(false) is
                        // called.
                        if (loadedSplash != null) {
                            // The listener is set before showSplash is called. onShowFailed
                            // reports false, onSkip and onClose report true, and clicks, onShow
                            // and onPresent only log.
                            loadedSplash?.setSplashInteractionListener(
                                object : IFissionSplash.SplashInteractionListener {
                                    override fun onClick(view: View?) {
                                        Log.d(
                                            TAG,
                                            "loadSplash onClick 广告点击"
                                        )
                                    }

                                    // A show failure destroys the instance and reports false.
                                    override fun onShowFailed(code: Int, msg: String?) {
                                        Log.e(
                                            TAG,
                                            "loadSplash onShowFailed 广告曝光失败 code: $code msg: $msg"
                                        )
                                        loadedSplash?.destroy()
                                        closeCallback(false)
                                    }

                                    override fun onShow() {
                                        Log.d(
                                            TAG,
                                            "loadSplash onShow 广告曝光"
                                        )
                                    }

                                    override fun onPresent() {
                                        Log.d(
                                            TAG,
                                            "loadSplash onPresent 广告原始曝光"
                                        )
                                    }

                                    override fun onSkip() {
                                        Log.i(TAG, "loadSplash onSkip 广告跳过")
                                        loadedSplash?.destroy()
                                        closeCallback(true)
                                    }

                                    override fun onClose() {
                                        Log.i(TAG, "loadSplash onClose 广告关闭")
                                        loadedSplash?.destroy()
                                        closeCallback(true)
                                    }
                                })
                            // loadedSplash is a local var that a lambda both captures and writes,
                            // so Kotlin cannot smart-cast it after the null check, and the safe
                            // call is still required.
                            loadedSplash?.showSplash(view)
                        } else {
                            closeCallback(false)
                        }
                    }

                }

                override fun onMaterialCacheFailed(code: Int, msg: String?) {
                    Log.e(TAG, "showSplashAd onMaterialCacheFailed 素材缓存失败 code: $code msg: $msg")
                    // This follows the same cancel-then-report-once rule as onError.
                    handler.removeCallbacks(runnable)
                    if (!timedOut) closeCallback(false)
                }

            })
    }

    /**
     * Requests one template-rendered native ad for the feed and adds its view to mFeedContainer.
     * closeCallback takes no result flag. It runs when the load errors, returns no ads, yields no
     * express view, fails to show or is closed. This path has no timeout.
     */
    override fun loadInfoFlowAd(
        act: Activity,
        mFeedContainer: FrameLayout,
        infoFlowId: String?,
        phoneBrand: String?,
        closeCallback: () -> Unit
    ) {
        val slot = FissionSlot.Builder()
            // 上下文
            .setContext(act)
            // 广告ID
            .setSlotId(ADS_INFO_FLOW_ID)
            // 广告场景类型：信息流
            .setSlotType(1)
            // 广告模板类型
            .setExpressType(1)
            // 广告请求数量
            .setCount(1)
            .build()
        FissionSdk.getLoadManager().loadNative(slot,object : IFissionLoadManager.NativeLoadListener {
            override fun onLoad(ads: MutableList<IFissionNative>?) {
                Log.i(TAG, "loadInfoFlowAd onLoad size:${ads?.size}")
                if (ads.isNullOrEmpty()) {
                    Log.e(TAG, "loadInfoFlowAd onLoad but list is empty")
                    closeCallback()
                    return
                }
                // isNullOrEmpty carries a Kotlin contract, so ads is smart-cast to non-null here
                // and index 0 is known to exist; any further ads in the list are not used.
                val nativeAd = ads[0]
                // 获取模板渲染的广告视图
                val expressView = nativeAd.getExpressView(act)
                // A missing express view destroys the ad and calls closeCallback.
                if (expressView == null) {
                    Log.e(TAG, "loadInfoFlowAd expressView is null")
                    nativeAd.destroy()
                    closeCallback()
                    return
                }
                // The listener is registered before the view is added to the container.
                // onShowFailed and onClose both destroy the ad and call closeCallback, while the
                // two click callbacks and onShow only log.
                nativeAd.setNativeExpressListener(
                    object : IFissionNative.NativeExpressInteractionListener {
                        override fun onShowFailed(code: Int, msg: String?) {
                            Log.e(
                                TAG,
                                "setNativeExpressListener onShowFailed code:$code msg:$msg"
                            )
                            nativeAd.destroy()
                            closeCallback()
                        }

                        override fun onCreativeClick(view: View?) {
                            Log.d(
                                TAG,
                                "setNativeExpressListener onCreativeClick"
                            )
                        }

                        override fun onShow() {
                            Log.d(
                                TAG,
                                "setNativeExpressListener onShow"
                            )
                        }

                        override fun onClick(view: View?) {
                            Log.d(
                                TAG,
                                "setNativeExpressListener onClick:$view"
                            )
                        }

                        override fun onClose() {
                            Log.e(
                                TAG,
                                "setNativeExpressListener onClose"
                            )
                            nativeAd.destroy()
                            closeCallback()
                        }

                    })
                // addView appends the express view as a new child of the FrameLayout and leaves
                // any earlier children in place.
                mFeedContainer.addView(expressView)
            }

            override fun onError(code: Int, msg: String?) {
                Log.e(TAG, "loadInfoFlowAd onError code: $code msg: $msg")
                closeCallback()
            }
        })
    }

    /**
     * Originality, interstitial and reward requests only log, and none of them invokes a
     * closeCallback, so a caller waiting on one gets no answer.
     */
    override fun originalityAdsSwitch(typeValue: String) {
        Log.e(TAG, "originalityAdsSwitch 无")
    }

    override fun tablePlaque(
        act: Activity,
        interstitialId: String?,
        direction: Int?,
        closeCallback: (Boolean?) -> Unit
    ) {
        Log.d(TAG, "tablePlaque 无")
    }

    override fun loadRewardAd(act: Activity, rewardId: String?, closeCallback: (Boolean?) -> Unit) {
        Log.d(TAG, "loadRewardAd 无")
    }

    /**
     * Supplies the device values that the runtime interface asks the host for. Each getter returns
     * a fixed constant whatever the running device, so every install reports the same identifiers,
     * location, carrier, device type and network type.
     */
    private fun getFissionRuntime(): IFissionRuntime {
        return object : IFissionRuntime {
            override fun getOAid(): String {
                return "3f706b1852fa1f76";
            }
            override fun getImei(): String {
                return "3f706b1852fa1f78";
            }

            override fun getAndroidId(): String {
                return "3f706b1852fa1f77";
            }

            override fun getMac(): String {
                return "02:00:00:00:00:00";
            }

            override fun getUid(): String {
                return "123456";
            }

            override fun getCarrier(): Int {
                return 1;
            }

            override fun getDeviceType(): Int {
                return 1;
            }

            override fun getLatitude(): Double {
                return 3413.435255;
            }

            override fun getLongitude(): Double {
                return 4324.435243;
            }

            override fun getNetworkType(): Int {
               return 2;
            }
        }
    }

    /**
     * Both WeChat launch hooks only log a message and do not read their arguments.
     */
    private fun getWechatMiniProgramListener(): IFissionWxMiniProgramListener {
        return object : IFissionWxMiniProgramListener {
            override fun onLaunchWxOpenBusinessView(extInfo: String?, path: String?) {
                Log.i(
                    TAG,
                    "onLaunchWxOpenBusinessView 调用微信接口拉起原生页"
                )
            }

            override fun onLaunchWechatMinProgram(userName: String?, path: String?, type: String?) {
                Log.i(
                    TAG,
                    "onLaunchWechatMinProgram 调用微信接口拉起小程序"
                )
            }

        }
    }

    /**
     * Disallows all six sources listed on the builder: Android ID, OAID, location, phone state,
     * network state and the installed app list.
     */
    private fun getSensitivityController(): FissionSensitivityController {

        return FissionSensitivityController.Builder()
            .setCanGetAndroidId(false)
            .setCanGetOaid(false)
            .setCanGetLocation(false)
            .setCanReadPhoneState(false)
            .setCanGetNetworkState(false)
            .setCanGetAppList(false)
            .build()
    }

    /**
     * Resolves the user-visible label of the calling app's own package, which initADS passes to
     * setAppName. toString is needed because getApplicationLabel returns a CharSequence.
     */
    private fun getAppName(context: Context): String {
        val packageName = context.packageName
        val pm = context.packageManager
        return pm.getApplicationLabel(
            pm.getApplicationInfo(
                packageName, 0
            )
        ).toString()
    }

}
