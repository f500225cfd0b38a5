/*
 * Adapts the LanmeLor ad SDK to AdsInterface as a singleton. It supports a splash ad and a
 * template feed ad; the interstitial, reward and switch methods only write a log line. The splash
 * flow races the SDK callbacks against a 5 second main-thread timeout. Whichever side finishes
 * first reports through closeCallback, and the splashEnded flag keeps the other side from
 * reporting again. The click flag is kept in the object between the SDK's onClick and onClose
 * callbacks.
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
import com.lanmelor.interfaces.OnNativeExpressAdListener
import com.lanmelor.interfaces.OnSplashAdListener
import com.lanmelor.sdk.LanmeLorSDK

object MgAdManager : AdsInterface {
    private val TAG: String = "MgAdManager"
    private const val mg_ads_id: String = "YOUR_MG_APP_ID"
    private const val mg_splash_id = "YOUR_MG_SPLASH_ID"
    private const val mg_info_flow_id = "YOUR_MG_INFO_FLOW_ID"

    /**
     * This flag is reset at the start of each splash load, set by onClick, and passed to
     * closeCallback when the splash closes or fails, so the caller learns whether the user tapped
     * the ad.
     */
    internal var splashClick = false

    override fun initADS(
        context: Context,
        adsId: String?,
        cloudPhoneBrand: String?,
        closeCallback: (splashClick: Boolean?) -> Unit
    ) {
        Log.d(TAG, "initMgAds")
        // The SDK is started with the fixed mg_ads_id constant; adsId, cloudPhoneBrand and
        // closeCallback are not used here.
        LanmeLorSDK.getInstance().init(context, mg_ads_id)
    }

    override fun loadSplashAd(
        context: Context,
        view: ViewGroup,
        splashId: String?,
        phoneBrand: String?,
        closeCallback: (splashClick: Boolean?) -> Unit
    ) {
        splashClick = false
        val handler = Handler(Looper.getMainLooper())
        // Close the splash if the SDK does not answer within 5 seconds
        var splashEnded = false
        // If this fires first, the caller gets false, and the splashEnded flag makes any later
        // onClose or onError skip the callback.
        val runnable = Runnable {
            Log.e(TAG, "loadSplash 超时未返回,关闭广告")
            splashEnded = true
            closeCallback.invoke(false)
        }
        handler.postDelayed(runnable, 5000)
        Log.d(TAG, "loadSplash start")
        LanmeLorSDK.getInstance().splash(
            context,
            mg_splash_id,
            view,
            object : OnSplashAdListener {
                override fun onLoad(splash: OnSplashAdListener.MgSplash?) {
                    Log.d(TAG, "loadSplash onLoad splash:$splash")
                    // Once the ad loads, the timeout is cancelled, and only onClose or onError can
                    // end the splash after this point.
                    handler.removeCallbacks(runnable)
                }

                override fun onShow() {
                    Log.d(TAG, "loadSplash onShow")
                }

                override fun onClick() {
                    Log.d(TAG, "loadSplash onClick")
                    splashClick = true
                }

                override fun onClose() {
                    Log.i(TAG, "loadSplash onClose splashClick:$splashClick")
                    handler.removeCallbacks(runnable)
                    // The callback is skipped when the timeout has already reported, so the caller
                    // is not told twice after a late close.
                    if (!splashEnded) closeCallback.invoke(splashClick)
                }

                override fun onError(msg: String?) {
                    Log.e(TAG, "loadSplash onError msg:$msg splashClick:$splashClick")
                    handler.removeCallbacks(runnable)
                    if (!splashEnded) closeCallback.invoke(splashClick)
                }
            }
        )
    }

    override fun loadInfoFlowAd(
        act: Activity,
        mFeedContainer: FrameLayout,
        infoFlowId: String?,
        phoneBrand: String?,
        closeCallback: () -> Unit
    ) {

        // The height keeps a 16:9 shape using integer division. For example, a width of 360 dp
        // gives 360 * 9 / 16 = 3240 / 16 = 202 dp, because the .5 is dropped.
        val dpWidth = UiUtil.getScreenWidthDp(act).toInt()
        val dpHeight = dpWidth * 9 / 16
        Log.d(TAG, "loadInfoFlowAd dpWidth:$dpWidth dpHeight:$dpHeight")
        LanmeLorSDK.getInstance().onTemplate(act,
            mg_info_flow_id,
            mFeedContainer,
            dpWidth,
            dpHeight,
            object : OnNativeExpressAdListener {
                override fun onLoad() {
                    Log.d(TAG, "loadInfoFlowAd onLoad")
                }

                override fun onShow() {
                    Log.d(TAG, "loadInfoFlowAd onShow")
                }

                override fun onClick() {
                    Log.d(TAG, "loadInfoFlowAd onClick")
                }

                override fun onPlayFinished() {
                    Log.d(TAG, "loadInfoFlowAd onPlayFinished")
                }

                override fun onLeftApplication() {
                    Log.d(TAG, "loadInfoFlowAd onLeftApplication")
                }

                override fun onRenderFail() {
                    Log.d(TAG, "loadInfoFlowAd onRenderFail")
                }

                override fun onRenderSuccess(view: View?) {
                    Log.d(TAG, "loadInfoFlowAd onRenderSuccess:$view")
                }

                override fun onClose() {
                    Log.i(TAG, "loadInfoFlowAd onClose")
                    // Closing and onError both call closeCallback, so the caller handles the end
                    // of the feed ad the same way in either case.
                    closeCallback.invoke()
                }

                override fun onError(msg: String?) {
                    Log.e(TAG, "loadInfoFlowAd onError:$msg")
                    closeCallback.invoke()
                }
            })
    }

    override fun tablePlaque(
        act: Activity,
        interstitialId: String?,
        direction: Int?,
        closeCallback: (reward: Boolean?) -> Unit
    ) {
        // Only a log line is written here, and closeCallback is not called; the same holds for
        // loadRewardAd.
        Log.d(TAG, "tablePlaque 无")
    }

    override fun loadRewardAd(
        act: Activity,
        rewardId: String?,
        closeCallback: (reward: Boolean?) -> Unit
    ) {
        Log.d(TAG, "loadRewardAd 无")
    }

    override fun originalityAdsSwitch(typeValue: String) {
        Log.i(TAG, "originalityAdsSwitch 无")
    }
}
