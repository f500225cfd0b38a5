/*
 * Shows a centered cloud-service expiry notice whose title, body and button label come from the
 * caller, and keeps a per-device, once-a-day suppression in SharedPreferences. Callers are
 * expected to check shouldShow before showing the popup. The "no show today" link stores today's
 * date string under the prefix plus deviceId. Until the local date string changes, shouldShow then
 * returns false for that device.
 */
package com.braradex.app.device.popup

import android.content.Context
import android.icu.text.SimpleDateFormat
import android.util.Log
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.braradex.app.device.R
import com.lxj.xpopup.core.CenterPopupView
import java.util.Date
import java.util.Locale

/**
 * 云服务过期弹窗管理类
 * 该类负责控制云服务过期提示弹窗的显示逻辑，包括判断是否需要显示弹窗、标记用户选择不再显示等。
 */
class CloudExpirePopup(
    context: Context,
    private val deviceId: String,
    private val title: String,
    private val text: String,
    private val buttonText: String,
    private val onConfirm: () -> Unit
) : CenterPopupView(context) {

    companion object {
        private const val PREF_NAME = "cloud_expire_popup_prefs"
        private const val KEY_SUPPRESS_DATE = "suppress_package_cloud_expire_date_"

        /**
         * 判断是否需要显示弹窗
         */
        fun shouldShow(context: Context, deviceId: String): Boolean {
            val sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val todayStr = sdf.format(Date())
            // Each device has its own key, so suppressing one device leaves the others unaffected.
            // Old keys are overwritten on the next mark and never removed.
            val key = KEY_SUPPRESS_DATE + deviceId
            val lastSuppressDate = sp.getString(key, "")
            Log.d("CloudExpirePopup", "shouldShow key:$key prefsDate: $lastSuppressDate, today: $todayStr")
            // The check is plain string equality on the day in the default locale and time zone,
            // so the popup reappears as soon as the formatted day differs.
            return lastSuppressDate != todayStr
        }

        /**
         * 标记用户选择当天不再显示
         */
        fun markTodayDoNotShow(context: Context, deviceId: String) {
            val sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val todayStr = sdf.format(Date())
            val key = KEY_SUPPRESS_DATE + deviceId
            // SharedPreferences updates its in-memory copy before the asynchronous disk write, so
            // a shouldShow call right afterwards in the same process already sees the suppression.
            sp.edit().putString(key, todayStr).apply()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.activity_cloud_expire_popup
    }

    override fun onCreate() {
        super.onCreate()

        val btnClose = findViewById<ImageView>(R.id.btn_close)
        val anDayNoShow = findViewById<TextView>(R.id.an_day_no_show)
        val btnBuy = findViewById<Button>(R.id.btn_buy)
        findViewById<TextView>(R.id.expire_title).text = title
        findViewById<TextView>(R.id.expire_text).text = text
        btnBuy.text = buttonText

        btnBuy.setOnClickListener {
            // The callback runs before the popup closes.
            onConfirm()
            dismiss()
        }
        btnClose.setOnClickListener { dismiss() }
        anDayNoShow.setOnClickListener {
            markTodayDoNotShow(context, deviceId)
            dismiss()
        }
    }
}
