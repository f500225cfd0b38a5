/*
 * Opens a device's service web pages or WeChat mini programs through the ARouter route
 * "/web/main". openService and openCloudH5 report an event, then prefer a passed URL or the
 * device's cloud URL. baseServiceH5 adds the access token, an encoded device list and settings to
 * that URL. If neither URL is available, they use a "weixin:" mini-program URL from the server
 * config, or else the built-in cloud or traffic page. openCardTrafficH5 follows the same order
 * without the event, and createPlatformUrl builds a similar query but returns it instead of
 * navigating.
 */
package com.braradex.app.device.utils

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.LogUtils
import com.braradex.app.device.R
import com.braradex.core.common.utils.AccountPreference
import com.braradex.core.common.utils.UrlCommon
import com.braradex.core.data.database.model.DeviceEntity
import com.braradex.core.network.method.AppBuriedPointManager

/**
 * App导航跳转管理类
 * 封装云服务、流量服务等导航相关逻辑
 */
object NavigationManager {

    private const val TAG = "NavigationManager"

    /**
     * 打开云商城服务
     * 优先级：
     * 1. 如果没有传入链接，使用默认云服务地址，有链接则打开基础服务H5
     * 2. 如果URL以 weixin: 开头，调用微信小程序
     * 3. wifi -> 打开云服务H5
     * 4. 非wifi -> 打开流量充值H5
     * @param context Android Context
     * @param device 设备信息
     */
    fun openService(
        context: Context,
        device: DeviceEntity,
        umengName: String,
        otherUrl: String?="",
        eventPath: String
    ) {
        // Any exception from reporting or navigation is caught here and only logged, so the caller
        // never sees a failure.
        try {
            LogUtils.d(TAG, "openService deviceId:${device.deviceId} umengName:$umengName eventPath:$eventPath otherUrl:$otherUrl")
            // 埋点
            AppBuriedPointManager.reportEvent(context,AccountPreference.ytGuid,eventPath)
            // 0.判断基类服务是否有h5链接跳转
            var baseServiceH5Url =otherUrl
            // isNullOrEmpty handles null and the default "" the same way, so both use the device's
            // configured cloud URL.
            if (baseServiceH5Url.isNullOrEmpty()) {
                // 未传入链接时使用默认云服务地址
                baseServiceH5Url = ServiceConfiguration.getCloudUrl(device.deviceId)
            }

            // baseServiceH5 returns true whenever it does not throw, so once any URL is available
            // the mini-program and Wi-Fi branches are not reached. If it throws, the catch below
            // logs the error and nothing else opens.
            if (!baseServiceH5Url.isNullOrEmpty()) {
                val result = baseServiceH5(baseServiceH5Url, device, eventPath)
                if (result) {
                    return
                }
            }

            // 1. 判断云服务链接
            val cloudUrl = AccountPreference.appServerConfig.cloudCZUrl
            if (cloudUrl != null && cloudUrl.startsWith("weixin:")) {
                // The mini-program URL gets "&query=" plus the URL-encoded "sn=<deviceId>" added
                // to the configured cloudCZUrl.
                val encodedSn = EncodeUtils.urlEncode("sn=${device?.deviceId}")
                // 如果URL以"weixin:"开头，作为微信小程序处理
                val miniProgramUrl = "${AccountPreference.appServerConfig.cloudCZUrl}&query=$encodedSn"
                WechatRelatedUtils.starWechatMiniProgram(context, miniProgramUrl)
                return
            }

            // 2.判断wifi
            if (device.isWifi()) {
                // 3.wifi 打开云服务H5
                ARouter.getInstance().build("/web/main")
                    .withString("url", UrlCommon.createCloudUrl(device.deviceId))
                    .withString("title", context.getString(R.string.service_cloud))
                    .withBoolean("showTitle", !AccountPreference.isOversea)
                    .navigation()
            } else {
                // 4.非wifi 打开流量充值H5
                ARouter.getInstance().build("/web/main")
                    .withString("url", UrlCommon.createCardTrafficUrl(device.deviceId))
                    .withString("title", context.getString(R.string.service_recharge))
                    .navigation()
            }
        } catch (e: Exception) {
            // umengName is only logged; the event is reported with eventPath.
            LogUtils.e(TAG, "openService error:${e}")
        }
    }

    /**
     * 打开云商城H5链接
     *
     * 优先级：
     * 1. 如果没有传入链接，使用默认云服务地址，有链接则打开基础服务H5
     * 2. 如果URL以 weixin: 开头，调用微信小程序
     * 3. 其他情况，打开内置的 WebView 页面并加载云服务 URL
     */
    fun openCloudH5(
        context: Context,
        device: DeviceEntity,
        umengName: String,
        pushUrl: String?="",
        eventPath: String
    ) {
        try {
            // 埋点
            AppBuriedPointManager.reportEvent(context,AccountPreference.ytGuid,eventPath)
            // 0.判断基类服务是否有h5链接跳转
            var baseServiceH5Url =pushUrl
            if (baseServiceH5Url.isNullOrEmpty()) {
                // 未传入链接时使用默认云服务地址
                baseServiceH5Url = ServiceConfiguration.getCloudUrl(device.deviceId)
            }

            if (!baseServiceH5Url.isNullOrEmpty()) {
                val result = baseServiceH5(baseServiceH5Url, device, eventPath)
                if (result) {
                    return
                }
            }

            // Unlike openService, there is no Wi-Fi check; if there is no mini-program URL, this
            // method always opens the cloud page.
            val cloudUrl = AccountPreference.appServerConfig.cloudCZUrl

            // 1. 判断URL的前缀
            if (cloudUrl != null && cloudUrl.startsWith("weixin:")) {
                val encodedSn = EncodeUtils.urlEncode("sn=${device?.deviceId}")
                // 如果URL以"weixin:"开头，作为微信小程序处理
                val miniProgramUrl = "${AccountPreference.appServerConfig.cloudCZUrl}&query=$encodedSn"
                WechatRelatedUtils.starWechatMiniProgram(context, miniProgramUrl)
                return
            }

            // 2. 其他情况，打开内置的 WebView 页面
            ARouter.getInstance().build("/web/main")
                .withString("url", UrlCommon.createCloudUrl(device.deviceId))
                .withString("title", context.getString(R.string.service_cloud))
                .withBoolean("showTitle", !AccountPreference.isOversea)
                .navigation()

        } catch (e: Exception) {
            LogUtils.e(TAG, "openCloudH5 error:${e}")
        }
    }

    /**
     * 打开流量充值
     *
     * 逻辑：
     * 1. 如果配置了服务链接，则打开基础服务H5
     * 2. 如果是微信小程序链接，则调用微信小程序
     * 3. 否则，生成默认的流量/卡流量 H5 URL，并打开内置的 WebView 进行加载
     */
    fun openCardTrafficH5(context: Context, device: DeviceEntity) {
        try {
            // The device's cloud URL is tried first, so when one is configured the cloud service
            // page opens instead of the traffic page. No eventPath is passed, so utm_yt_source is
            // left empty.
            val defaultCloudUrl = ServiceConfiguration.getCloudUrl(device.deviceId)
            if (!defaultCloudUrl.isNullOrEmpty()) {
                val result = baseServiceH5(defaultCloudUrl, device)
                if (result) {
                    return
                }
            }
            val cardCZUrl = AccountPreference.appServerConfig.cardCZUrl

            // The mini-program check here reads cardCZUrl, not cloudCZUrl.
            if (cardCZUrl != null && cardCZUrl.startsWith("weixin:")) {
                val encodedSn = EncodeUtils.urlEncode("sn=${device?.deviceId}")
                // 如果URL以"weixin:"开头，作为微信小程序处理
                val miniProgramUrl = "${AccountPreference.appServerConfig.cardCZUrl}&query=$encodedSn"
                WechatRelatedUtils.starWechatMiniProgram(context, miniProgramUrl)
                return
                }

            ARouter.getInstance().build("/web/main")
                .withString("url", UrlCommon.createCardTrafficUrl(device.deviceId))
                .withString("title", context.getString(R.string.service_recharge))
                .navigation()
        }catch ( e : Exception){
            LogUtils.e(TAG, "openCardTrafficH5 error:${e}")
        }
    }

    /**
     * 基础服务链接跳转规则
     *
     * 逻辑：
     * 1. 将 token 去除前缀 "Bearer "
     * 2. 构建设备列表 JSON 并进行 URL 编码
     * 3. 判断原 URL 是否包含 "?"，选择合适的连接符（"&" 或 "?"）
     * 4. 构建最终的 URL 并加载到 WebView 中
     */
    private fun baseServiceH5(baseServiceH5Url: String?,
                          device: DeviceEntity,
                          eventPath: String = "") : Boolean {
        LogUtils.d(TAG,"openServiceH5 baseUrl:$baseServiceH5Url")
        // The stored token loses its "Bearer " prefix and surrounding whitespace, so "Bearer abc"
        // becomes "abc"; it is added to the query without URL-encoding.
        val token = AccountPreference.yTAccessToken.removePrefix("Bearer ").trim()
        // 构建设备列表
        val deviceListEncoded = EncodeUtils.urlEncode("""[{"name":"${device.name}","sn":"${device.deviceId}"}]""")
        val navBar = EncodeUtils.urlEncode("""{"navbar":true}""")

        // A URL that already has a query gets "&", any other gets "?". The !! assertion relies on
        // both callers passing only a non-empty URL.
        val separator = if (baseServiceH5Url!!.contains("?")) "&" else "?"
        val webUrl = "$baseServiceH5Url${separator}" +
                "token=$token&devices=$deviceListEncoded&settings=$navBar&utm_yt_source=$eventPath"
        // 日志中隐藏 token
        LogUtils.d(TAG, "openServiceH5 webUrl:${webUrl.replace("token=$token", "token=***")}")
        ARouter.getInstance().build("/web/main")
            .withString("url", webUrl)
            .withBoolean("showTitle", false)
            .navigation()
        // The result is always true; the callers' fallback branches are built around this value.
        return true
    }

    /**
     * 构建 Platform 链接跳转
     * 带上 token 和设备信息
     *
     * @param baseUrl 基础地址
     * @param deviceName 设备名称
     * @param deviceId 设备ID
     * @return 完整的跳转链接
     */
    fun createPlatformUrl(
        baseUrl: String,
        deviceName: String,
        deviceId: String
    ): String {
        // Builds the same token and device query as baseServiceH5 but without settings or
        // utm_yt_source, and returns it without navigating.
        val token = AccountPreference.yTAccessToken.removePrefix("Bearer ").trim()

        // 构建设备列表
        val deviceListEncoded = EncodeUtils.urlEncode("""[{"name":"$deviceName","sn":"$deviceId"}]""")

        val separator = if (baseUrl.contains("?")) "&" else "?"
        val webUrl = "$baseUrl${separator}" +
                "token=$token&devices=$deviceListEncoded"

        // 日志中隐藏 token
        LogUtils.d(TAG, "createPlatformUrl:${webUrl.replace("token=$token", "token=***")}")
        return webUrl
    }
}
