/*
 * Builds the web addresses the app opens. Most are fixed pages chosen by
 * AccountPreference.isOversea; others carry a device id and query parameters. getTgParams and
 * getCommParams read the app language, version and package, plus the stored account id and token,
 * at call time, so each call reflects the current preferences. Cloud and card-traffic addresses
 * prefer a server-supplied base from AccountPreference.appServerConfig. Help pages pick their
 * language through Locale.languageEx.
 */
package com.braradex.core.common.utils

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LanguageUtils
import com.blankj.utilcode.util.MetaDataUtils
import java.util.Locale
import kotlin.text.startsWith

object UrlCommon {

    // url
    private const val APP_CONFIG_URL_EN = "https://ipcconfig.camvendor.example/en.config.json"
    private const val APP_CONFIG_URL = "https://ipcconfig.camvendor.example/config.json"
    private const val COLLECT_INFO_URL = "https://ipcconfig.camvendor.example/collect.html"
    private const val THIRD_INFO_SHARE_URL = "https://ipcconfig.camvendor.example/share.html"


    /**
     * Each piece starts with '&', so the result is meant to follow existing query parameters. Here
     * pkgname carries the app name, not the package name.
     */
    private fun getCommParams(): String {
        val appContextLanguage = LanguageUtils.getAppContextLanguage()
        val appVersionName = AppUtils.getAppVersionName()
        val appName = AppUtils.getAppName()
        return "&version=$appVersionName" +
                "&platform=android" +
                "&pkgname=$appName" +
                "&language=${appContextLanguage.language}" +
                "&version_no=${AppUtils.getAppVersionCode()}" +
                "&country_code=${appContextLanguage.country}" +
                "&user_id=${AccountPreference.accountId}" +
                "&token=${AccountPreference.token}"
    }

    /**
     * Starts without '&', so callers add their own separator. lang joins the language and the
     * lowercased country, e.g. Locale en_US gives en-us. sdkVersion is the fixed string below, and
     * appId comes from the TG_APP_ID manifest meta-data.
     */
    private fun getTgParams(): String {
        val appContextLanguage = LanguageUtils.getAppContextLanguage()
        val allAppCode = "2025.1108.0944.21757"
        val tgAppId = MetaDataUtils.getMetaDataInApp("TG_APP_ID")
        return "appId=${tgAppId}&platform=android&sdkVersion=${allAppCode}" +
                "&lang=${appContextLanguage.language}-${appContextLanguage.country.lowercase()}" +
                "&pkgname=${AppUtils.getAppPackageName()}" +
                "&token=${AccountPreference.token}"
    }


    /**
     * 生成喂鸟VIP下单url
     */
    fun createBirdFeederVip(
        deviceId: String,
        uuid: String
    ): String {
        val appContextLanguage = LanguageUtils.getAppContextLanguage()
        val appVersionName = AppUtils.getAppVersionName()
        val appPackageName = AppUtils.getAppPackageName()
        // Builds the same fields as getCommParams inline, but uses the package name as pkgname and
        // adds uuid and device_id.
        return "https://static01-cdn.brirolin365.com/webview/services/ai/bird-feeder?" +
                "&uuid=$uuid" +
                "&device_id=$deviceId" +
                "&version=$appVersionName" +
                "&platform=android&pkgname=$appPackageName" +
                "&language=${appContextLanguage.language}" +
                "&version_no=${AppUtils.getAppVersionCode()}" +
                "&country_code=${appContextLanguage.country}" +
                "&user_id=${AccountPreference.accountId}" +
                "&token=${AccountPreference.token}"
    }


    /**
     * 用户协议地址
     */
    fun createAgreeUrl(): String {
        // isOversea chooses between two fixed agreement pages.
        return if (AccountPreference.isOversea) "https://en.cloud.camvendor.example/ipc/user-agreement.html" else "https://ipcconfig.camvendor.example/agreement.html"
    }

    /**
     * 隐私地址
     */
    fun createPolicyUrl(): String {
        // Same oversea switch as createAgreeUrl, for the privacy page.
        return if (AccountPreference.isOversea) "https://en.cloud.camvendor.example/ipc/privacy-policy.html" else "https://ipcconfig.camvendor.example/privacy.html"
    }

    fun createOfflineUrl(deviceId: String): String {
        val appContextLanguage = LanguageUtils.getAppContextLanguage()
        val host = "ap.helpdocs.example"
        // languageEx yields only zh or en, so the path uses one of two language folders.
        val lang = appContextLanguage.languageEx()
        return "http://$host/html/$lang/CameraOffline.html"
    }

    /**
     * Three cases. If cloudCZUrl starts with https:, it is used as the base, followed by deviceId,
     * channel, service and the TG parameters. Otherwise oversea accounts get the pay page with the
     * TG parameters. Everyone else gets the h5 page with only channel and service. A null
     * cloudCZUrl fails the == true check and falls through.
     */
    fun createCloudUrl(deviceId: String): String {
        // AppServerConfig
        return if (AccountPreference.appServerConfig.cloudCZUrl?.startsWith("https:") == true) {
            "${AccountPreference.appServerConfig.cloudCZUrl}/?deviceId=$deviceId" +
                    "&channel=norvetec" +
                    "&service=cloud" + "&${getTgParams()}";
        } else if (AccountPreference.isOversea)
            "https://en.cloud.camvendor.example/ipc/pay/" +
                    "?deviceId=$deviceId${"&${getTgParams()}"}"
        else
            "https://cloud.camvendor.example/ipc/h5/$deviceId" +
                    "?channel=norvetec" +
                    "&service=cloud"
    }

    fun createDeviceResetUrl(): String {
        val appContextLanguage = LanguageUtils.getAppContextLanguage()
        val lang = appContextLanguage.languageEx()
        val host = "ap.helpdocs.example"
        return "http://$host/html/$lang/CameraReset.html"
    }

    /**
     * Same as createCloudUrl but with service=card and no oversea branch. Without an https:
     * cardCZUrl, every account gets the h5 page without the TG parameters.
     */
    fun createCardTrafficUrl(deviceId: String): String {
        // AppServerConfig
        return if (AccountPreference.appServerConfig.cardCZUrl?.startsWith("https:") == true) {
            "${AccountPreference.appServerConfig.cardCZUrl}/?deviceId=$deviceId" +
                    "&channel=norvetec" +
                    "&service=card" + "&${getTgParams()}";
        } else
            "https://cloud.camvendor.example/ipc/h5/$deviceId" +
                    "?channel=norvetec" +
                    "&service=card"
    }

    fun createContactUs(): String {
        return "https://en.cloud.camvendor.example/ipc/contact_us.html"
    }

    fun createAboutUrl(): String {
        return "https://en.cloud.camvendor.example/ipc/about_us.html"
    }

    fun defaultUserAvatar(): String {
        return "https://ipcconfig.camvendor.example/logo.jpg"
    }

    fun onlineCustomerServiceUrl(): String {
        return "https://en.cloud.camvendor.example/ipc/contact.html"
    }


    fun createAccountDeleteUrl(): String {
        // getTgParams supplies the whole query right after '?', including the token.
        return "https://en.cloud.camvendor.example/ipc/pay/destory/?${getTgParams()}"
    }

    fun createAppConfigUrl(): String {
        // Oversea accounts load the English config file; others load the default one.
        return if (AccountPreference.isOversea) APP_CONFIG_URL_EN else APP_CONFIG_URL
    }

    fun createCollectInfoUrl(): String {
        return COLLECT_INFO_URL;
    }

    fun createThirdInfoShareUrl(): String {
        return THIRD_INFO_SHARE_URL;
    }

}
