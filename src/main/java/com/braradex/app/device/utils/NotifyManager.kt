/*
 * Decides whether to ask the user to turn on app notifications and, when a reminder is due, shows
 * a confirm popup that leads to the system notification settings. checkNotifyState is the entry
 * point and checks in a fixed order. It first reloads the reminder interval from the server
 * config. It then returns early if notifications are already on, if the manufacturer does not
 * match the configured platform, or if the interval has not passed. Otherwise it shows the popup
 * and stores the current time. The state shared between calls is the interval field and one
 * timestamp in private shared preferences.
 */
package com.braradex.app.device.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NotificationUtils
import com.braradex.app.device.R
import com.braradex.core.common.utils.AccountPreference
import com.lxj.xpopup.XPopup

/**
 * 通知权限状态管理器
 * 用于检查和提醒用户开启通知权限
 */
object NotifyManager {
    private val tag = this::class.java.simpleName

    // 提醒间隔（天）
    private var REMIND_INTERVAL_DAYS = 5

    private const val DEBUG_INTERVAL_MINUTES = 3

    // 存储键
    private const val PREFS_NAME = "notification_reminder_prefs"
    /**
     * Holds the epoch milliseconds of the last time the popup was shown. When the key is absent it
     * reads as 0, so the very first check is always due.
     */
    private const val KEY_LAST_REMIND_TIME = "last_remind_time"


    /**
     * 检查通知权限状态并显示提醒对话框
     */
    fun checkNotifyState(context: Context) {
        // The interval is reloaded on every call. A null server value falls back to 5 days, and a
        // value of zero or less makes shouldRemind return false, which turns reminders off.
        REMIND_INTERVAL_DAYS = AccountPreference.appServerConfig.reminderPushInterval ?: 5
        // 1. 检查通知权限
        if (NotifyManager.isNotifyEnabled()) {
            return // 通知已开启，无需提醒
        }

        // 2. 检查设备平台
        // 需要与后台配置平台对比
        if (NotifyManager.isTargetDevice() == false) {
            return
        }

        // 3. 检查提醒时间间隔
        if (NotifyManager.shouldRemind(context) == false) {
            return // 未到提醒时间
        }

        // 4. 显示通知开启提醒对话框
        NotifyManager.showNotifyEnableDialog(context)

        // 5. 更新最后提醒时间
        NotifyManager.updateRemindTime(context)
    }

    /**
     * 检查设备是否为目标平台
     * @return 是否为目标设备
     */
    private fun isTargetDevice(): Boolean {
        val targetPlatform = AccountPreference.appServerConfig.reminderPushPlatform
        val currentDevice = Build.MANUFACTURER.lowercase()
        // A null platform config means no device is targeted. The match is case-sensitive against
        // the lowercased manufacturer, so configured names must be lowercase to match.
        val target = targetPlatform?.contains(currentDevice) ?: false
        LogUtils.d(tag, "isTargetDevice target: $target manufacturer: $currentDevice platform: ${targetPlatform}")
        return target
    }

    /**
     * 检查是否应该提醒
     * @return 是否应该显示提醒
     */
    private fun shouldRemind(context: Context): Boolean {

        LogUtils.d(tag, "shouldRemind REMIND_INTERVAL_DAYS: $REMIND_INTERVAL_DAYS")
        if (REMIND_INTERVAL_DAYS <= 0) return false
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val lastRemindTime = prefs.getLong(KEY_LAST_REMIND_TIME, 0)
        val currentTime = System.currentTimeMillis()

        // 按天计算
        val remindInterval = REMIND_INTERVAL_DAYS * 24 * 60 * 60 * 1000L // 转换为毫秒
        // Example: with 5 days the interval is 432,000,000 ms. A reminder stored 4 days ago gives
        // false and one stored 6 days ago gives true. The test is strictly greater, so exactly 5
        // days is not yet due.
        val isRemind: Boolean = (currentTime - lastRemindTime) > remindInterval
        LogUtils.d(tag, "shouldRemind isRemind: $isRemind")
        return isRemind
    }


    /**
     * 更新最后提醒时间
     */
    private fun updateRemindTime(context: Context) {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // This runs right after the popup is shown, whatever the user then picks, so dismissing
        // the popup still postpones the next reminder by a full interval.
        prefs.edit().putLong(KEY_LAST_REMIND_TIME, System.currentTimeMillis()).apply()
    }

    /**
     * 显示通知开启提醒对话框
     */
    private fun showNotifyEnableDialog(context: Context) {

        val builder = XPopup.Builder(context)
            .asConfirm(
                context.getString(R.string.notify_disabled),
                context.getString(R.string.notify_disabled_text)
            ) {
                // Runs only when the user confirms; cancelling just closes the popup.
                openAppNotifySettings()
            }
        builder.show()

    }


    /**
     * 检查应用通知权限是否已开启
     * @return 是否已开启通知权限
     */
    fun isNotifyEnabled(): Boolean {
        val isEnabled = NotificationUtils.areNotificationsEnabled()
        LogUtils.d(tag, "isNotifyEnabled isEnabled: $isEnabled")

        return isEnabled
    }


    /**
     * 打开应用通知设置页面
     */
    fun openAppNotifySettings() {
        val intent = Intent()
        try {
            // API 26 and up use the standard package extra, and below API 25 the older extra keys
            // are used. API 25 itself fails both version tests and goes to the app details page
            // instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //这种方案适用于 API 26,8.0（含8.0）以上可以用
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, AppUtils.getAppPackageName())
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, AppUtils.getAppUid())
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
                //这种方案适用于 API 25 以下的版本
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra("app_package", AppUtils.getAppPackageName())
                intent.putExtra("app_uid", AppUtils.getAppUid())
            } else {
                //其他的就是直接到设置了
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.data = Uri.parse("package:${AppUtils.getAppPackageName()}")
            }
            ActivityUtils.startActivity(intent)
        } catch (e: Exception) {
            // The same intent object is reused, so any extras set before the failure stay on it.
            // This second start is outside the try, so an exception from it reaches the caller.
            e.printStackTrace()
            //出现异常则跳转到应用设置界面
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.putExtra("package", AppUtils.getAppPackageName())
            intent.data = Uri.parse("package:${AppUtils.getAppPackageName()}")
            ActivityUtils.startActivity(intent)
        }
    }


}
