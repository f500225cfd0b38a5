/*
 * Implements the ad contract on the BeiZi SDK for splash and feed ads; the interstitial, reward
 * and switch entry points only log. initADS registers the app ID before any load. loadSplashAd
 * races a main-thread timer against the SDK's load callbacks, with a local flag so timeout and
 * load failure do not both report to the caller. loadInfoFlowAd creates a native ad whose view
 * goes into the given frame and reports failure or closing through one callback. Slot and app IDs
 * come from the constants here, and the current splash and native ads live in shared fields, so
 * each new load replaces the previous reference.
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

import com.beizi.fusion.AdListener
import com.beizi.fusion.BeiZis
import com.beizi.fusion.NativeAd
import com.beizi.fusion.NativeAdListener
import com.beizi.fusion.SplashAd
import com.example.AdsInterface

/**
 * @description:倍孜广告
 */
object BeiZiAdManager :AdsInterface{
    private  var splashAd: SplashAd? = null
    private const val APP_ID = "YOUR_BEIZI_APP_ID" // 替换为你的应用ID
    private const val SPLASH_ID = "YOUR_BEIZI_SPLASH_ID" // 替换为你的开屏广告位ID
    private const val INFO_FLOW_ID = "YOUR_BEIZI_INFO_FLOW_ID"

    /**
     * Five seconds, used both as the local fallback timer and as the timeout passed to the
     * SplashAd constructor.
     */
    private const val mSplashTotalTime :Long = 5 * 1000//开屏超时


    private const val mInfoTotalTime :Long = 5 * 1000//信息流超时
    private const val infoTemplate = 1 // 信息流模板ID
    private const val TAG = "BeiZiAdManager"
    private var nativeAd: NativeAd? = null


    override fun originalityAdsSwitch(typeValue: String) {
        Log.d(TAG,"originalityAdsSwitch 无")
    }

    override fun initADS(
        context: Context,
        adsId: String?,
        cloudPhoneBrand: String?,
        closeCallback: (success: Boolean?) -> Unit
    ) {
        // Registers with the fixed APP_ID constant.
        BeiZis.init(context, APP_ID)
        Log.d(TAG, "initAds sdkVersion:" + BeiZis.getSdkVersion())
    }

    override fun tablePlaque(
        act: Activity,
        interstitialId: String?,
        direction: Int?,
        closeCallback: (success: Boolean?) -> Unit
    ) {
        Log.d(TAG,"tablePlaque 无")
    }

    override fun loadSplashAd(
        context: Context,
        view: ViewGroup,
        splashId: String?,
        phoneBrand: String?,
        closeCallback: (success: Boolean?) -> Unit
    ) {
        // 添加超时处理
        val mainHandler = Handler(Looper.getMainLooper())
        // Shared by the timeout runnable and the listener so a late SDK callback can tell that the
        // caller was already notified.
        var timedOut = false
        val timeoutRunnable = Runnable {
            Log.e(TAG, "showSplashAd 超时未返回,关闭广告")
            timedOut = true
            closeCallback.invoke(null)
        }
        // If no load result arrives within 5000 ms, the caller is released with null and any later
        // load is discarded.
        mainHandler.postDelayed(timeoutRunnable, mSplashTotalTime)

        splashAd = SplashAd(context, null, SPLASH_ID, object : AdListener {
            override fun onAdLoaded() {
                Log.d(TAG, "showSplashAd onAdLoaded 广告加载成功")
                // The timer is cancelled first; if it already fired, the ad is cancelled rather
                // than shown, because the caller has moved on.
                mainHandler.removeCallbacks(timeoutRunnable)
                if (timedOut) {
                    splashAd?.cancel(context)
                    splashAd = null
                    return
                }
                splashAd?.show(view)
            }

            override fun onAdShown() {
                Log.d(TAG, "showSplashAd onAdShown  广告展示")
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                Log.e(TAG, "showSplashAd onAdFailedToLoad 请求失败: $errorCode")
                mainHandler.removeCallbacks(timeoutRunnable)
                splashAd?.cancel(context)
                splashAd = null
                // Skips the callback when the timeout already reported, so the caller does not
                // hear null twice for one request.
                if (!timedOut) closeCallback?.invoke(null)
            }

            override fun onAdTick(millisUntilFinished: Long) {

            }

            override fun onAdClosed() {
                Log.d(TAG, "showSplashAd onAdClosed  广告关闭")
                splashAd?.cancel(context)
                splashAd = null
                // Every path in this method reports null, so the argument does not tell a closed
                // ad from a failed or timed-out one.
                closeCallback?.invoke(null)
            }

            override fun onAdClicked() {
                Log.d(TAG, "showSplashAd onAdClicked  广告点击")
            }
        }, mSplashTotalTime)

        // Requests the splash in dp, with the height reduced by 100 from the screen height UiUtil
        // returns.
        splashAd?.loadAd(
            UiUtil.getScreenWidthDp(context).toInt(),
            UiUtil.getScreenHeightDp(context).toInt() - 100
        )
    }

    override fun loadInfoFlowAd(
        act: Activity,
        mFeedContainer: FrameLayout,
        infoFlowId: String?,
        phoneBrand: String?,
        closeCallback: () -> Unit
    ) {
        // Replaces any earlier native ad reference; the SDK gets the same 5000 ms timeout and
        // template 1.
        nativeAd = NativeAd(act, INFO_FLOW_ID, object : NativeAdListener {
            override fun onAdFailed(errorCode: Int) {
                Log.e(TAG, "loadInfoFlowAd onAdFailed: $errorCode")
                closeCallback()
            }

            override fun onAdLoaded(nativeAdView: View?) {
                Log.d(TAG, "loadInfoFlowAd onAdLoaded: $nativeAdView")
                // The SDK-rendered view is added as delivered; the container is not cleared first.
                mFeedContainer.addView(nativeAdView)
            }

            override fun onAdShown() {
                Log.d(TAG, "loadInfoFlowAd onAdShown")
            }

            override fun onAdClosed() {
                Log.e(TAG, "loadInfoFlowAd onAdClosed")
                // Failure and both close overloads end in the same closeCallback, so the caller
                // only learns that the feed slot is done.
                closeCallback()
            }

            override fun onAdClosed(view: View?) {
                Log.e(TAG, "loadInfoFlowAd onAdClosed view: $view")
                closeCallback()
            }

            override fun onAdClick() {
                Log.d(TAG, "loadInfoFlowAd onAdClick")

            }
        }, mInfoTotalTime, infoTemplate)

        // Width is the screen width in dp; the height passed is 0f.
        nativeAd?.loadAd(UiUtil.getScreenWidthDp(act), 0f)
    }

    override fun loadRewardAd(
        act: Activity,
        rewardId: String?,
        closeCallback: (success: Boolean?) -> Unit
    ) {
        Log.d(TAG,"loadRewardAd 无")
    }
}
