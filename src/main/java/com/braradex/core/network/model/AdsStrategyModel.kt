/*
 * Holds ad strategy settings decoded by kotlinx.serialization and turns the nullable raw values
 * into flags and non-null strings; an Int switch counts as closed only when it equals 1.
 */
package com.braradex.core.network.model

import kotlinx.serialization.Serializable

/**
 * Defaults cover keys missing from the JSON, but an explicit null still arrives as null, which the
 * getters below replace.
 */
@Serializable
data class AdsStrategyModel(
    val all: Int? = 0,                                        // 为 1 时关闭所有广告
    val splashAd: Int? = 0,                                   // 为 1 时关闭开屏广告
    val feedHomeAd: Int? = 0,                                 // 为 1 时关闭首页信息流广告
    val adx: String? = "csj",                                                 // 选择广告平台
    val cloudPhoneBrand: String? = "{huawei,honor,vivo}",     // 手机品牌列表
    val limitSD: String? = "",
    val interstitialAd: String? = "",
    val csj: CSJAdModel? = CSJAdModel(),                     // 穿山甲广告配置
    val timeOutAd: Int? = 0,                                  // 为 1 时关闭超时广告
) {

    /**
     * Any other value, such as null, 0 or 2, gives false.
     */
    val isCloseAllAd
        get() = all == 1

    val isCloseSplashAd
        get() = splashAd == 1

    val isCloseFeedHomeAd
        get() = feedHomeAd == 1

    val adPlatform: String get() = adx ?: "csj"

    val phoneBrand: String get() = cloudPhoneBrand ?: "{huawei,honor,vivo}"

    /**
     * Yields a String, empty when the field is null.
     */
    val isLimitSD
        get() = limitSD ?: ""

    val isInterstitialAd
        get() = interstitialAd ?: ""

    val isCloseTimeOutAd
        get() = timeOutAd == 1
}
