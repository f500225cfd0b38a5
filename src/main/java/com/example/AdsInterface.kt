/*
 * The contract each ad provider implements: a setup call, then entry points for interstitial,
 * splash, feed and reward ads, each taking the host Activity or Context, an optional slot ID and a
 * callback for when the ad ends.
 */
package com.example

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout

interface AdsInterface {
    fun originalityAdsSwitch(typeValue: String)
    fun initADS(
        context: Context,
        adsId: String?,
        cloudPhoneBrand: String?,
        closeCallback: (success: Boolean?) -> Unit
    )
    fun tablePlaque(
        act: Activity,
        interstitialId: String?,
        direction: Int? = 0,
        closeCallback: (success : Boolean?) -> Unit
    )
    fun loadSplashAd(
        context: Context,
        view: ViewGroup,
        splashId: String?,
        phoneBrand: String?,
        closeCallback: (success: Boolean?) -> Unit
    )

    /**
     * Feed ads report completion through a no-argument callback, unlike the other formats, which
     * pass a nullable Boolean.
     */
    fun loadInfoFlowAd(
        act: Activity,
        mFeedContainer: FrameLayout,
        infoFlowId: String?,
        phoneBrand: String?,
        closeCallback:() -> Unit
    )
    fun loadRewardAd(
        act: Activity,
        rewardId: String?,
        closeCallback: (success: Boolean?) -> Unit
    )
}
