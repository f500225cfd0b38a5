/*
 * Reports an ad-click event without blocking the caller and without returning a result. Each
 * `reportEvent` call starts a coroutine on the IO dispatcher. That coroutine gets
 * `YTAppLogRepository` through a Hilt entry point, stamps the event with the current local time,
 * and sends the guid, time and page tag via `getAppBuriedPoint`. Failures are logged and never
 * reach the caller.
 */
package com.braradex.core.network.method

import android.content.Context
import android.icu.text.SimpleDateFormat
import com.blankj.utilcode.util.LogUtils
import com.braradex.core.network.repository.YTAppLogRepository
import com.braradex.core.network.repository.YTRepositoryEntryPoint
import dagger.hilt.android.EntryPointAccessors
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object AppBuriedPointManager {
    private val tag = "AppBuriedPointManager"
    // fromPage参数常量，用于app埋点
    object FromPage {
        /**
         * These tags are passed as `fromPage` and sent to the server exactly as written.
         */
        const val HOME_TOP = "homePage-top" // 首页顶栏广告位
        const val HOME_BOTTOM = "homePage-bottom" // 首页广告位
        const val HOME_CARD = "homePage-card" // 首页设备卡片广告位
        const val APP_BOTTOM_SERVICE_ITEM = "appBottomServiceItem" // app底部管理条目广告位
        const val REAL_TIME_PAGE_BANNER = "realTimePageBanner" // 实时画面页面广告
        const val CARD_PLAY_BACK_BANNER = "cardPlayBackBanner" // 实时画面回放广告
        const val CAM_PLAY_OPERATION = "camPlayPage-operation" // 摄像桌操作位入口
        const val CAM_PLAY_CLOUD = "camPlayPage-cloud" // 云存储订阅入口
        const val CAM_SETTING_CLOUD = "camSettingPage-cloud" // 设置页-云存储设置入口
        const val CAM_SETTING_NIGHT = "camSettingPage-Night" // 设置页-夜视设置入口
        const val PUSH_NOTIFY_BUY = "pushNotifyToBuy" // 业务推送购买入口
        const val EXPIRE_TOAST_BUY = "cloudExpireToastToBuy" // 云服务到期弹窗
    }

    /**
     * The formatter uses the device's default locale and time zone, and one instance is shared by
     * every report, hence the lock where it is used.
     */
    private val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    /**
     * 上报点击广告事件
     * @param guid 广告id
     * @param fromPage 广告所在界面位置 参考 FromPage
     */
    fun reportEvent(context: Context, guid: String, fromPage: String) {
        // A new scope is created on every call and its job is not kept, so a report cannot be
        // cancelled and is not tied to any lifecycle.
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            try {
                // 从Application context获取Hilt的EntryPoint
                val appContext = context.applicationContext
                // An object declaration cannot receive injection, so the repository is looked up
                // from the application's Hilt component. If that lookup fails, the exception is
                // caught below.
                val hiltEntryPoint = EntryPointAccessors.fromApplication(
                    appContext,
                    YTRepositoryEntryPoint::class.java
                )
                val yTAppLogRepository: YTAppLogRepository = hiltEntryPoint.ytAppLogRepository()
                // Several reports can format on IO threads at the same time, and
                // `SimpleDateFormat` is not thread-safe, so access is serialized.
                val createTime = synchronized(simpleDateFormat) { simpleDateFormat.format(Date()) }
                LogUtils.d(tag, "reportEvent guid:$guid createTime:$createTime fromPage:$fromPage")
                val response = yTAppLogRepository.getAppBuriedPoint(guid, createTime, fromPage)
                // The response code is only logged. A non-2xx reply is not treated as an error.
                LogUtils.d(tag, "result code:${response.code()}")
            } catch (e: Exception) {
                LogUtils.e(tag, "reportEvent error: ${e.message}")
            }
        }
    }
}
