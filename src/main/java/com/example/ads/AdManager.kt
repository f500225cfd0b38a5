/*
 * Wraps the TTAdSdk ad library behind AdsInterface as one stateful object: initADS configures and
 * starts the SDK, and the splash, feed, interstitial and reward loaders each build an AdSlot,
 * request an ad, show it from the SDK's listener callbacks and report back through a
 * caller-supplied callback rather than a return value. Ad unit ids fall back from a non-empty
 * caller id to constants; for splash and feed ads the brand list stored by initADS selects a
 * separate no-creative id. Shared fields hold the init result, the last splash, feed and reward
 * ad, and whether the current splash was clicked, so a new load replaces the previous ad.
 * loadSplashAd refuses to run until TTAdSdk.isSdkReady reports true, and the reward loader re-runs
 * initADS when it sees error code 4208.
 */
package com.example.ads

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.Toast

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTCustomController
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager
import com.example.AdsInterface
import com.fission.gromore.adapter.FsCustomerInit

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 广告配置工具
 */
object AdManager : AdsInterface {
    internal const val TAG = "AdManager"

    //开屏请求超时时间
    private const val SPLASH_REQUEST_TIME = 5000

    //穿山甲基础广告ID ---需替换自己的
    internal var TT_ADS_ID = "YOUR_PANGLE_APP_ID"

    //开屏广告ID ---需替换自己的
    private const val ADS_OPEN_SCREEN_ID = "YOUR_SPLASH_AD_ID"

    //开屏广告ID  无创意机型使用---需替换自己的
    private const val ADS_OPEN_SCREEN_ID_NO_CREATIVE = "YOUR_SPLASH_AD_ID_NO_CREATIVE"

    //信息流广告ID ---需替换自己的
    private const val ADS_INFO_FLOW_ID = "YOUR_INFO_FLOW_AD_ID"

    //信息流广告ID 无创意机型使用---需替换自己的
    private const val ADS_INFO_FLOW_ID_NO_CREATIVE = "YOUR_INFO_FLOW_AD_ID_NO_CREATIVE"

    //插屏广告ID ---需替换自己的
    private const val ADS_TABLEPLAQUE_ID = "YOUR_INTERSTITIAL_AD_ID"

    //激励广告ID ---需替换自己的
    private const val ADS_REWARD_ID = "YOUR_REWARD_AD_ID"

    //使用无创意广告位的手机品牌
    internal var NO_CREATIVE_PHONE_BRAND = "{}"

    /**
     * Written only by the TTAdSdk.start callback: true on success, false on failure, and false
     * until start answers; loadSplashAd checks TTAdSdk.isSdkReady rather than this flag.
     */
    internal var initAdsSuccess: Boolean = false
    /**
     * Reset to false each time a splash renders and set to true by onSplashAdClick; when that
     * splash closes, this value is what loadSplashAd hands its caller, so true means the user
     * clicked the splash before it closed.
     */
    internal var splashJumpCanClick = false

    //开屏广告
    internal var mCsjSplashAd: CSJSplashAd? = null

    //信息流广告
    internal var infoTTFeedAd: TTFeedAd? = null

    //激励广告
    internal var mTTRewardVideoAd: TTRewardVideoAd? = null

    /**
     * 初始化穿山甲广告
     * @param context 上下文
     * @param adsId 广告ID
     * @param cloudPhoneBrand 使用无创意广告位的手机品牌列表
     * @param closeCallback 接口加载完成后回调
     */
    override fun initADS(
        context: Context, adsId: String?, cloudPhoneBrand: String?,
        closeCallback: (Boolean?) -> Unit
    ) {
        // A null brand list becomes an empty string, so later contains checks against it find no
        // brand; until initADS runs, the list is the literal "{}".
        NO_CREATIVE_PHONE_BRAND = cloudPhoneBrand ?: ""
        // A null or empty adsId keeps the current TT_ADS_ID: for adsId "" the run block yields
        // null and the elvis falls back to the existing value.
        TT_ADS_ID = adsId?.run { if (length > 0) this else null } ?: TT_ADS_ID

        // Logged after the fallback above, so the log shows the id that init will actually use.
        Log.d(
            TAG,
            "initADS version:${TTAdSdk.getAdManager().sdkVersion} TT_ADS_ID:$TT_ADS_ID cloudPhoneBrand:$cloudPhoneBrand"
        )

        // The same kind of permission controller is given to FsCustomerInit here and to TTAdConfig
        // below, each from a fresh getTTCustomController call that answers false to every
        // question. init must run before start; loadConfig returns null when the asset is missing
        // or not valid JSON, and that null is passed on as the mediation local config.
        FsCustomerInit.setFsInitConfig(getTTCustomController())

        //必须先调用初始化方法
        TTAdSdk.init(
            context, TTAdConfig.Builder()
                .appId(TT_ADS_ID)
                .appName(getAppName(context))
                .useMediation(true)//开启聚合
                .titleBarTheme(1)//设置落地页主题
                .allowShowNotify(true)//是否允许sdk展示通知栏提示
                .directDownloadNetworkType(4)//允许直接下载的网络状态
                .supportMultiProcess(true)//是否支持多进程
                .themeStatus(0)//设置模板主题
                .debug(false)//是否打开调试日志
                .customController(getTTCustomController())//设置定制化的权限控制(合规)
                .setMediationConfig(MediationConfig.Builder().setCustomLocalConfig(loadConfig(context)).build())//设置聚合本地配置
                .build()
        )
        //启动SDK
        TTAdSdk.start(object : TTAdSdk.Callback {
            // start answers asynchronously; success sets the flag and tells the caller true, which
            // is what the reward loader's 4208 retry waits for before reloading.
            override fun success() {
                initAdsSuccess = true
                Log.d(TAG, "initADS success:${TTAdSdk.isSdkReady()}")
                closeCallback(true)
            }

            // Failure clears the flag and tells the caller false; code and msg are only logged.
            override fun fail(code: Int, msg: String?) {
                initAdsSuccess = false
                Log.e(TAG, "initADS fail code:$code msg:$msg")
                closeCallback(false)
            }
        })
    }

    /**
     * 加载开屏广告
     * @param context 上下文
     * @param view 展示开屏广告布局
     * @param splashId 开屏广告ID
     * @param phoneBrand 手机品牌
     * @param closeCallback 接口加载完成后回调
     */
    override fun loadSplashAd(
        context: Context, view: ViewGroup, splashId: String?, phoneBrand: String?,
        closeCallback: (Boolean?) -> Unit
    ) {
        //判断sdk是否可用
        if (!TTAdSdk.isSdkReady()) {
            // Without a ready SDK the caller gets false at once and no timeout is armed.
            Log.e(TAG, "loadSplashAd not Ready Sdk")
            closeCallback(false)
            return
        }

        //1、创建TTAdNative对象
        val ttan = TTAdSdk.getAdManager().createAdNative(context)

        // A non-empty splashId wins; otherwise the lowercased brand is searched as a substring of
        // the raw NO_CREATIVE_PHONE_BRAND string. For example brand "ABC" with list ["abc"] gives
        // ADS_OPEN_SCREEN_ID_NO_CREATIVE, while a null or empty brand always gives
        // ADS_OPEN_SCREEN_ID.
        val mSplashId = splashId?.run {
            if (length > 0) this else null
        } ?: (if (!phoneBrand.isNullOrEmpty() && NO_CREATIVE_PHONE_BRAND.contains(phoneBrand.lowercase())) ADS_OPEN_SCREEN_ID_NO_CREATIVE else ADS_OPEN_SCREEN_ID)

        // The timeout runs on the main looper after SPLASH_REQUEST_TIME + 1000 = 6000 ms, one
        // second past the 5000 ms timeout handed to loadSplashAd, so the SDK's own timeout can
        // report through the listener first.
        val timeOutHandler = Handler(Looper.getMainLooper())
        //超时关闭广告
        val closeSplashAd = Runnable {
            // Each of the four listener callbacks removes this runnable, so it reports false only
            // when none of them has run within 6000 ms.
            Log.e(TAG, "loadSplashAd 超时未返回,关闭广告")
            closeCallback(false)
        }
        //  使用postDelayed在请求超时一秒后执行
        timeOutHandler.postDelayed(closeSplashAd, SPLASH_REQUEST_TIME + 1000L)

        // The full screen size in pixels from UiUtil is the accepted image size, so the splash
        // creative is requested at the display's dimensions.
        val splashWidth: Int = UiUtil.getScreenWidthInPx(context)
        val splashHeight: Int = UiUtil.getScreenHeightPx(context)

        Log.d(
            TAG,
            "loadSplashAd splashWidth:$splashWidth splashHeight:$splashHeight phoneBrand:$phoneBrand adID:$mSplashId"
        )

        //2、创建AdSlot对象
        val adSlot = AdSlot.Builder()
            .setCodeId(mSplashId)
            .setImageAcceptedSize(splashWidth, splashHeight)
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setBidNotify(true)
                    .build()
            ).build()

        //3、调用loadSplashAd()
        ttan.loadSplashAd(adSlot, object : TTAdNative.CSJSplashAdListener {
            /**
             * 加载受到SDK 服务器返回的错误信息回调
             */
            override fun onSplashLoadFail(error: CSJAdError?) {
                // error may be null, in which case both code and msg are logged as null.
                val code = error?.code
                val msg = error?.msg
                Log.e(TAG, "loadSplashAd onSplashLoadFail code:$code  msg:$msg")
                // Removing the runnable before reporting keeps this request from also delivering
                // the timeout's false afterwards.
                timeOutHandler.removeCallbacks(closeSplashAd)

                closeCallback(false)
            }

            /**
             *  开屏广告渲染失败时的回调
             */
            override fun onSplashRenderFail(ad: CSJSplashAd?, error: CSJAdError?) {
                // A render failure after a successful load also ends the flow with false; the
                // failed ad is not stored.
                Log.e(TAG, "loadSplashAd onSplashRenderFail:$ad")
                timeOutHandler.removeCallbacks(closeSplashAd)

                closeCallback(false)
            }

            /**
             * 开屏广告渲染成功时的回调
             */
            override fun onSplashRenderSuccess(ad: CSJSplashAd?) {
                Log.d(TAG, "loadSplashAd onSplashRenderSuccess 渲染成功后展示广告:$ad")
                // Only a rendered splash is stored and shown; the click flag is reset before
                // showing so a click on an earlier splash cannot carry over into this result.
                timeOutHandler.removeCallbacks(closeSplashAd)

                mCsjSplashAd = ad
                splashJumpCanClick = false
                // The lambda runs when the splash closes: it destroys the mediation manager if
                // there is one, then reports the click flag.
                showSplashAd(mCsjSplashAd, view) {
                    mCsjSplashAd?.mediationManager?.apply {
                        Log.i(TAG, "loadSplashAd destroy  展示成功后销毁开屏")
                        //展示结束后销毁开屏广告
                        destroy()
                    }
                    // Passing splashJumpCanClick rather than a fixed value lets the caller tell a
                    // click-through close from a skip or countdown end.
                    closeCallback(splashJumpCanClick)
                }
            }

            /**
             * 加载开屏广告成功回调
             */
            override fun onSplashLoadSuccess(ad: CSJSplashAd?) {
                // Load success only cancels the timeout; showing waits for onSplashRenderSuccess,
                // so no timer covers the render step after this point.
                Log.d(TAG, "loadSplashAd onSplashLoadSuccess:$ad")
                timeOutHandler.removeCallbacks(closeSplashAd)
            }
        }, SPLASH_REQUEST_TIME)
    }

    /**
     * 显示开屏广告
     * @param ad 广告对象
     * @param container 开屏广告布局容器
     */
    internal fun showSplashAd(ad: CSJSplashAd?, container: ViewGroup?, closeCallback: () -> Unit) {
        // With a null ad nothing is registered or shown and closeCallback is never invoked by this
        // method.
        ad?.run {
            // The listener is registered before showSplashView so show, click and close events of
            // this showing reach it.
            setSplashAdListener(object : CSJSplashAd.SplashAdListener {
                /**
                 * 广告曝光时
                 */
                override fun onSplashAdShow(splashAd: CSJSplashAd?) {
                    //判断是否是聚合广告
                    ad.mediationManager?.run {
                        //拿到中台回传的ecpm值
                        if (showEcpm != null) {
                            // The mediation ecpm, sdk name and slot id are read only for logging.
                            val ecpm = showEcpm.ecpm
                            val sdkName = showEcpm.sdkName
                            val slotId = showEcpm.slotId
                            Log.d(TAG, "onSplashAdShow ecpm:$ecpm sdkName:$sdkName slotId:$slotId")
                        }
                    }
                }

                /**
                 *  广告点击时
                 */
                override fun onSplashAdClick(splashAd: CSJSplashAd?) {
                    // Only records the click; closing and reporting wait for onSplashAdClose.
                    Log.d(TAG, "onSplashAdClick 开屏广告点击")
                    //记录开屏广告被点击
                    splashJumpCanClick = true

                }

                /**
                 *  开屏广告关闭时
                 */
                override fun onSplashAdClose(splashAd: CSJSplashAd?, closeType: Int) {
                    // Each known close type only logs, other values match no branch, and
                    // closeCallback runs for every close type.
                    when (closeType) {
                        1 -> {
                            Log.i(TAG, "onSplashAdClose 开屏广告跳过")
                        }
                        2 -> {
                            Log.i(TAG, "onSplashAdClose 开屏广告点击倒计时结束")
                        }
                        3 -> {
                            Log.i(TAG, "onSplashAdClose 点击跳转")
                        }
                    }
                    closeCallback()
                }
            })

            // With a null container the listener stays registered but nothing is shown.
            container?.run {
                // 清空容器后展示开屏广告view
                removeAllViews()
                // The splash is drawn into the emptied container, so earlier children do not
                // remain underneath the ad.
                showSplashView(this)
            }
        }
    }

    /**
     * 加载并且，显示信息流广告
     * @param act 活动
     * @param mFeedContainer 广告布局容器
     * @param infoFlowId 信息流广告ID
     * @param phoneBrand 手机品牌
     * @param closeCallback 接口加载完成后回调
     */
    override fun loadInfoFlowAd(
        act: Activity, mFeedContainer: FrameLayout, infoFlowId: String?, phoneBrand: String?,
        closeCallback: () -> Unit
    ) {
        //创建 TTAdNative 对象，
        val ttan = TTAdSdk.getAdManager().createAdNative(act)

        // The slot comes from buildInfoFlowAd with the application context; a null brand becomes
        // "", which yields the standard feed id unless infoFlowId is given.
        ttan.loadFeedAd(
            buildInfoFlowAd(act.applicationContext, infoFlowId, phoneBrand ?: ""),
            object : TTAdNative.FeedAdListener {
                /**
                 * 加载广告失败时触发
                 */
                override fun onError(code: Int, msg: String?) {
                    // Load errors are only logged; closeCallback is not called on this path.
                    Log.e(TAG, "loadNativeAd onError code: $code message: $msg ")
                }

                /**
                 * 加载广告成功时触发此回调函数
                 */
                override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
                    // Only the first ad is kept, matching setAdCount(1) in the slot; a null or
                    // empty list does nothing.
                    if (ads != null && ads.size > 0) {
                        // Stored in the shared field that showInfoFlowAd reads, so each successful
                        // load replaces the previous feed ad.
                        infoTTFeedAd = ads[0]
                        showInfoFlowAd(act, mFeedContainer, closeCallback)
                    }
                }

            })
    }

    /**
     * 显示加载好的信息流广告
     * @param act 活动
     * @param mFeedContainer 广告布局容器
     * @param closeCallback 接口加载完成后回调
     */
    internal fun showInfoFlowAd(
        act: Activity, mFeedContainer: FrameLayout,
        closeCallback: () -> Unit
    ) {
        // Returns without calling closeCallback when no feed ad has been stored yet.
        if (infoTTFeedAd == null) {
            Log.i(TAG, "请先加载信息流广告或等待广告加载完毕后再调用show方法")
            return
        }
        // The feedAd label lets the nested listeners below refer to the stored ad as this@feedAd;
        // the dislike callback is attached first so closing works whichever rendering path
        // follows.
        infoTTFeedAd?.run feedAd@{
            //处理关闭事件
            this.setDislikeCallback(act, object : TTAdDislike.DislikeInteractionCallback {
                override fun onShow() {
                    Log.d(TAG, "showInfoFlowAd onShow")
                }

                // Choosing a dislike reason is the close action: the container is emptied and the
                // caller notified, whereas onCancel leaves the ad in place.
                override fun onSelected(position: Int, value: String?, enforce: Boolean) {
                    Log.e(TAG, "用户点击关闭的原因: position: $position value: $value enforce: $enforce")
                    mFeedContainer.removeAllViews()
                    closeCallback()
                }

                override fun onCancel() {
                    Log.i(TAG, "用户点击关闭按钮")
                }
            })

            // isExpress picks the rendering path: non-express ads return material for the app to
            // draw, while express ads are rendered by the SDK into a view.
            val nativeManager: MediationNativeManager = mediationManager
            nativeManager.run {
                when (this.isExpress) {
                    //自渲染广告
                    false -> {
                        // No view is added on this branch, so the container keeps whatever it held
                        // before.
                        Log.i(
                            TAG,
                            "showInfoFlowAd 自渲染feed流广告 自渲染广告返回的是广告素材,开发者自己将其渲染成view"
                        )
                    }

                    //模版广告
                    true -> {
                        // The render listener is installed before render() is called so the result
                        // reaches it.
                        Log.i(TAG, "showInfoFlowAd 模板feed流广告")
                        //模板渲染回调
                        this@feedAd.setExpressRenderListener(object :
                            MediationExpressRenderListener {
                            override fun onAdClick() {
                                Log.d(TAG, "showInfoFlowAd 快速点击")
                            }

                            override fun onAdShow() {
                                Log.d(TAG, "showInfoFlowAd onAdShow")
                            }

                            override fun onRenderSuccess(
                                view: View?,
                                width: Float,
                                height: Float,
                                isExpress: Boolean
                            ) {
                                Log.d(
                                    TAG,
                                    "onRenderSuccess view: $view width: $width height: $height isExpress: $isExpress"
                                )

                                // The view comes from the stored feed ad, not from the callback's
                                // view parameter, so infoTTFeedAd must still be set when rendering
                                // finishes.
                                val adView: View = infoTTFeedAd!!.adView
                                // Emptying first leaves exactly one ad view in the container after
                                // each successful render.
                                mFeedContainer.removeAllViews()
                                mFeedContainer.addView(adView)
                            }

                            // Render failure only logs; the container stays unchanged and
                            // closeCallback is not called.
                            override fun onRenderFail(view: View?, msg: String?, code: Int) {
                                Log.e(TAG, "showInfoFlowAd onRenderFail view: $view msg: $msg code: $code")
                            }
                        })
                        // Starts express rendering; the outcome arrives in onRenderSuccess or
                        // onRenderFail above.
                        this@feedAd.render()
                    }
                }
            }
        }
    }

    /**
     * 构建 信息流广告
     * @param context 上下文
     * @param infoFlowId 信息流广告ID
     * @param phoneBrand 手机品牌
     */
    private fun buildInfoFlowAd(context: Context, infoFlowId: String?, phoneBrand: String): AdSlot {
        // Same id rules as the splash: a non-empty infoFlowId first, then the no-creative id when
        // the lowercased brand occurs in NO_CREATIVE_PHONE_BRAND, else ADS_INFO_FLOW_ID.
        val mInfoFlowId = infoFlowId?.run {
            if (length > 0) this else null
        } ?: (if (phoneBrand.isNotEmpty() && NO_CREATIVE_PHONE_BRAND.contains(phoneBrand.lowercase())) ADS_INFO_FLOW_ID_NO_CREATIVE else ADS_INFO_FLOW_ID)
        //屏幕宽度px
        val width = getScreenWidth(context)

        // The width feeds both size setters below with height 0 in each; on a 1080 px wide display
        // the slot asks for 1080 x 0 image size and 1080f x 0f express size.
        Log.d(
            TAG,
            "buildInfoFlowAd infoId:$mInfoFlowId phoneBrand:$phoneBrand width:$width"
        )

        //1、创建AdSlot对象  模版广告
        return AdSlot.Builder()
            .setCodeId(mInfoFlowId)//广告位id 信息流
            .setImageAcceptedSize(width, 0)
            .setAdCount(1) //请求广告数量为1
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setMuted(true) //设置静音
                    .build()
            )
            // 模版宽度
            .setExpressViewAcceptedSize((width).toFloat(), 0f)
            .build()
    }

    /**
     * 获取屏幕宽度
     * @param context 上下文
     */
    private fun getScreenWidth(context: Context): Int {
        // Reads the default display's metrics through WindowManager and returns the width in
        // pixels.
        val windowManager =
            context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(outMetrics)
        return outMetrics.widthPixels
    }

    /**
     * 切换原创广告
     * @param typeValue 广告类型
     */
    override fun originalityAdsSwitch(typeValue: String) {
        // Builds a one-element JSON array, e.g. typeValue "1" gives
        // [{"name":"personal_ads_type","value":"1"}], and hands its string to the SDK as config
        // data.
        try {
            val json = JSONArray()
            val item = JSONObject()
            item.put("name", "personal_ads_type")
            item.put("value", typeValue)
            json.put(item)
            val switchNumber = json.toString()
            Log.d(TAG, "originalityAdsSwitch switchNumber:$switchNumber")

            //配置广告
            TTAdSdk.updateAdConfig(
                TTAdConfig.Builder()
                    .data(switchNumber)
                    .build()
            )

        } catch (e: Exception) {
            // Any exception while building or applying the config is logged and swallowed, so the
            // caller gets no failure signal.
            Log.e(TAG, "originalityAdsSwitch e:$e")
        }
    }

    /**
     * 显示插屏广告
     * @param act 活动
     * @param interstitialId 插屏广告ID
     * @param direction 设备方向
     * @param closeCallback 接口加载完成后回调
     */
    override fun tablePlaque(
        act: Activity,
        interstitialId: String?,
        direction: Int?,
        closeCallback: (Boolean?) -> Unit
    ) {
        //创建 TTAdNative 对象
        val ttan = TTAdSdk.getAdManager().createAdNative(act)

        // A null or empty interstitialId falls back to ADS_TABLEPLAQUE_ID; interstitials make no
        // brand-based choice.
        val mInterstitialId = interstitialId?.run {
            if (length > 0) this else null
        } ?: ADS_TABLEPLAQUE_ID
        Log.d(TAG, "tablePlaque Id:$mInterstitialId")

        //1、创建AdSlot对象  插屏广告
        val adSlot =
            AdSlot.Builder()
                .setCodeId(mInterstitialId)//广告位id 插屏广告
                .setMediationAdSlot(
                    MediationAdSlot.Builder()
                        .setMuted(true) //设置静音
                        .setVolume(0.7f)// 媒体音量[0-1]
                        .setBidNotify(true)
                        .build()
                )
                .build()

        //2、调用loadFullScreenVideoAd()
        ttan.loadFullScreenVideoAd(adSlot, object : TTAdNative.FullScreenVideoAdListener {
            // A load error reports true, the same value onAdClose sends, so true means the
            // interstitial flow is over rather than that an ad was shown.
            override fun onError(code: Int, msg: String?) {
                Log.e(TAG, "loadFullScreenVideoAd onError code: $code message: $msg ")
                //关闭广告
                closeCallback(true)
            }

            /**
             * 广告视频本地加载完成（已废弃）
             */
            override fun onFullScreenVideoCached() {
                // Both cached callbacks only log; showing happens from onFullScreenVideoAdLoad
                // without waiting for caching.
                Log.d(
                    TAG,
                    "onFullScreenVideoCached 广告视频本地加载完成的回调，即将废弃"
                )
            }

            /**
             * 广告视频本地加载完成
             */
            override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                Log.d(
                    TAG,
                    "onFullScreenVideoCached 广告视频本地加载完成的回调"
                )
            }


            // Shows as soon as the ad loads: the interaction listener is attached first, then
            // showFullScreenVideoAd runs on the given activity; a null ad does nothing and no
            // callback follows.
            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                Log.d(TAG, "onFullScreenVideoAdLoad 广告加载成功")
                //调用 showFullScreenVideoAd 展示广告
                ad?.run ad@{
                    this@ad.setFullScreenVideoAdInteractionListener(object :
                        TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                        //广告展示
                        override fun onAdShow() {
                            Log.d(TAG, "onFullScreenVideoAdLoad onAdShow")
                        }

                        /**
                         * 广告点击
                         */
                        override fun onAdVideoBarClick() {
                            Log.d(TAG, "onFullScreenVideoAdLoad onAdVideoBarClick")
                        }

                        /**
                         *  关闭
                         */
                        override fun onAdClose() {
                            // Closing is the only interaction that reports back; show, bar click,
                            // completion and skip only log.
                            Log.d(TAG, "onFullScreenVideoAdLoad onAdClose")
                            //关闭广告
                            closeCallback(true)
                        }

                        override fun onVideoComplete() {
                            Log.d(TAG, "onFullScreenVideoAdLoad onVideoComplete")
                        }

                        override fun onSkippedVideo() {
                            Log.d(TAG, "onFullScreenVideoAdLoad onSkippedVideo")
                        }
                    })

                    this@ad.showFullScreenVideoAd(act)
                }
            }
        })
    }

    /**
     * 显示激励广告
     * @param act 活动
     * @param rewardId 激励广告ID
     * @param closeCallback 接口加载完成后回调
     */
    override fun loadRewardAd(act: Activity, rewardId: String?, closeCallback: (Boolean?) -> Unit) {
        //创建 TTAdNative 对象
        val ttan = TTAdSdk.getAdManager().createAdNative(act)

        val mRewardId = rewardId?.run {
            if (length > 0) this else null
        } ?: ADS_REWARD_ID
        Log.d(TAG, "loadRewardAd Id:$mRewardId")

        //1.创建 AdSlot 对象  激励广告
        val adSlot = AdSlot.Builder()
            .setCodeId(mRewardId)//广告位id 激励广告
            .setOrientation(1) //设置广告视频方向
            .build()

        //2.调用 loadRewardVideoAd() 加载广告
        ttan.loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener {
            /**
             * 广告加载完成回调
             */
            override fun onRewardVideoAdLoad(p0: TTRewardVideoAd?) {
                // Load completion only logs; the ad is shown from onRewardVideoCached(ad) once its
                // video is cached.
                Log.i(TAG, "loadRewardAd 加载完成:$p0")
            }

            /**
             * 已废弃 广告加载完成的回调
             */
            override fun onRewardVideoCached() {
                Log.i(TAG, "loadRewardAd 广告视频本地加载完成 废弃")
            }

            /**
             * 广告视频本地加载完成的回调
             */
            override fun onRewardVideoCached(p0: TTRewardVideoAd?) {
                Log.i(TAG, "loadRewardAd 广告视频本地加载完成新回调:$p0")
                // Kept in the shared field so onRewardArrived can destroy its mediation manager;
                // each newly cached ad replaces the previous one.
                mTTRewardVideoAd = p0
                //3.调用 showRewardVideoAd() 展示广告
                p0?.run rewardVideoAd@{
                    this@rewardVideoAd.setRewardAdInteractionListener(object :
                        TTRewardVideoAd.RewardAdInteractionListener {
                        override fun onAdShow() {
                            Log.d(TAG, "loadRewardAd onAdShow")
                        }

                        override fun onAdVideoBarClick() {
                            Log.d(TAG, "loadRewardAd onAdVideoBarClick 在广告视频栏点击")
                        }

                        /**
                         * 广告关闭回调
                         */
                        override fun onAdClose() {
                            // Closing only logs; the caller hears from onRewardArrived,
                            // onSkippedVideo or onVideoError instead.
                            Log.w(TAG, "loadRewardAd onAdClose")
                        }

                        override fun onVideoComplete() {
                            Log.d(TAG, "loadRewardAd onVideoComplete")
                        }

                        // A video error reports false, meaning no reward.
                        override fun onVideoError() {
                            Log.e(TAG, "loadRewardAd onVideoError")
                            //关闭广告
                            closeCallback(false)
                        }

                        @Deprecated("Deprecated in Java")
                        override fun onRewardVerify(
                            p0: Boolean,
                            p1: Int,
                            p2: String?,
                            p3: Int,
                            p4: String?
                        ) {
                            // Only logs; the reward result is taken from onRewardArrived.
                            Log.d(TAG, "loadRewardAd onRewardVerify 已废弃")
                        }

                        /**
                         * 广告校验结果 回调
                         */
                        override fun onRewardArrived(
                            p0: Boolean,
                            p1: Int,
                            p2: Bundle?
                        ) {
                            // p0 is the SDK's reward-valid flag and goes straight to the caller,
                            // so true grants the reward; after reporting, the stored ad's
                            // mediation manager is destroyed when present.
                            Log.d(
                                TAG,
                                "loadRewardAd onRewardArrived 奖励有效:$p0 类型:$p1 extraInfo:$p2"
                            )

                            //关闭广告,是否给与奖励
                            closeCallback(p0)

                            mTTRewardVideoAd?.run rewardVideoAd@{
                                //销毁聚合广告
                                if (this@rewardVideoAd.mediationManager != null) {
                                    this@rewardVideoAd.mediationManager.destroy()
                                }
                            }
                        }

                        // A skip reports false, meaning no reward.
                        override fun onSkippedVideo() {
                            Log.i(TAG, "loadRewardAd onSkippedVideo 跳过视频")
                            //关闭广告,不给与奖励
                            closeCallback(false)
                        }
                    })
                    //加载完成，才能展示广告
                    this@rewardVideoAd.showRewardVideoAd(act)
                }
            }

            override fun onError(p0: Int, p1: String?) {
                Log.e(TAG, "loadRewardAd errCode:$p0 errMsg:$p1")

                when (p0) {
                    // For code 4208 the SDK is initialised again with the stored id and brand
                    // list, and the whole load reruns with the same arguments once init reports
                    // true; if init reports false, closeCallback is not called.
                    4208 -> {
                        initADS(act, TT_ADS_ID, NO_CREATIVE_PHONE_BRAND) {
                            if (it == true) loadRewardAd(act, rewardId, closeCallback)
                        }
                    }
                    else -> {
                        // Every other code shows a long toast with the code and reports false.
                        Toast.makeText(act, "请重启app再试,$p0", Toast.LENGTH_LONG).show()
                        closeCallback(false)
                    }
                }

            }
        })
    }

    /**
     * 根据Context获取应用名称
     *
     * @return 返回应用名
     */
    private fun getAppName(context: Context): String {
        // Resolves the label of this app's own package and converts it to a String for
        // TTAdConfig.appName.
        val packageName = context.packageName
        val packageManager = context.packageManager
        return packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0))
            .toString()
    }

    /**
     * 定制化的权限控制(合规)
     */
    private fun getTTCustomController(): TTCustomController {
        // A new controller on each call; all three overrides return false, so the SDK is told it
        // may not use phone state, the Android ID or alist.
        return object : TTCustomController() {
            override fun isCanUsePhoneState(): Boolean {
                return false
            }

            override fun isCanUseAndroidId(): Boolean {
                return false
            }

            override fun alist(): Boolean {
                return false
            }
        }
    }

    /**
     * 读取 assets/site_config_5596562 聚合本地配置
     */
    private fun loadConfig(context: Context): JSONObject? {
        // Reads the whole asset as UTF-8 text through a buffered reader with an 8192-char buffer,
        // which use closes, then parses it as a single JSON object.
        try {
            val inputStream = context.assets.open("site_config_5596562")
            val isr = BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8), 8192)
            val jsonString = isr.use { it.readText() }
            return JSONObject(jsonString)
        } catch (e: IOException) {
            e.printStackTrace()
            Log.e(TAG, "loadConfig IOException error: $e")
            return null
        } catch (e: JSONException) {
            e.printStackTrace()
            Log.e(TAG, "loadConfig JSONException error: $e")
            return null
        }
    }
}
