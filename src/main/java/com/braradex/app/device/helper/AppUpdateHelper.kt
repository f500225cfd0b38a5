/*
 * Checks whether a newer build of the app exists and, if so, shows a popup the user cannot dismiss
 * that sends them to an app store. There are two entry points. checkAppUpdate asks the Pgyer apiv2
 * service through Retrofit on an IO coroutine, stores the returned data in the shared appData, and
 * switches to the main thread to show the popup when that data flags a new build.
 * newDetectionUpdate compares the version from the server config in AccountPreference with the
 * installed version name, shows the same popup, and records the outcome in hasNewVersion. The
 * popup's update button calls openAppMarket, which chooses a store by device brand and otherwise
 * falls back to openPgyerUrl; that fallback reads its download URL from appData, which only
 * checkData fills.
 */
package com.braradex.app.device.helper

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.braradex.app.device.popup.CustomUpdatePopup
import com.braradex.core.common.R
import com.braradex.core.common.utils.AccountPreference
import com.lxj.xpopup.XPopup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Locale

object AppUpdateHelper {
    private const val BASE_URL = "https://www.pgyer.com/apiv2/"
    private const val TAG = "AppUpdateHelper"
    /**
     * Logs the full request and response bodies of every call made through this client.
     */
    private val loggingInterceptor = HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.BODY
    }
    private val okHttpClient = OkHttpClient.Builder()
        .addInterceptor(loggingInterceptor)
        .build()
    private val retrofit = Retrofit.Builder()
        .baseUrl(BASE_URL)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
    /**
     * A Retrofit-generated implementation of PgyerApi whose relative paths resolve against
     * BASE_URL.
     */
    private val pgyerApi = retrofit.create(PgyerApi::class.java)
    /**
     * Null until the first successful checkData; every response with a non-null body overwrites
     * it, possibly with null when the body carries no data.
     */
    var appData: PgyerAppData? = null

    /**
     * Only newDetectionUpdate writes this flag; the Pgyer path through checkAppUpdate leaves it
     * unchanged.
     */
    var hasNewVersion = false

    /**
     * Returns at once; the check runs in GlobalScope, so it is not cancelled with the caller's
     * lifecycle and holds the context until it finishes.
     */
    fun checkAppUpdate(context: Context) {
        try {
            GlobalScope.launch(Dispatchers.IO) {
                // The success branch reads the shared appData that checkData just assigned, not
                // the response passed to the lambda.
                checkData().fold(
                    onSuccess = {
                        appData?.let {
                            val newVersion = appData?.buildVersion
                            val buildHaveNewVersion = appData?.buildHaveNewVersion
                            LogUtils.d(TAG, "checkAppUpdate newVersion: $newVersion buildHaveNewVersion: $buildHaveNewVersion")
                            if (appData?.buildHaveNewVersion == true) {
                                // Building and showing the popup must happen on the main thread,
                                // so it switches off IO here.
                                withContext(Dispatchers.Main) {
                                    showAgreeDialog(context)
                                }
                            }
                        } ?: LogUtils.e(TAG, "checkAppUpdate appData is null")
                    },
                    onFailure = { exception ->
                        LogUtils.e(TAG, "checkAppUpdate onFailure: ${exception.message}")
                    }
                )
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "checkAppUpdate Error:${e.message}")
        }

    }

    /**
     * Sends the installed version name with the two keys; only a 2xx response with a non-null body
     * counts as success, and HTTP errors, a null body or any thrown network or parsing exception
     * become a failed Result instead of propagating.
     */
    private suspend fun checkData(): Result<PgyerAppResponse> {
        return try {
            val currentVersion = AppUtils.getAppVersionName()
            val response = pgyerApi.checkApp(
                "YOUR_PGYER_API_KEY",
                "YOUR_PGYER_APP_KEY",
                currentVersion
            )
            if (response.isSuccessful) {
                response.body()?.let {
                    appData = it.data
                    LogUtils.d(TAG, "checkData appData:${appData}")
                    Result.success(it)
                } ?: Result.failure(Exception("Response body is null"))
            } else {
                LogUtils.e(TAG, "Request failed with code: ${response.code()}")
                Result.failure(Exception("Request failed with code: ${response.code()}"))
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "checkData Error:${e.message}")
            Result.failure(e)
        }
    }

    /**
     * A missing version or description falls back to an empty string; touching outside and
     * pressing back are both disabled, so the user can only leave through the popup's own
     * controls.
     */
    private fun showAgreeDialog(context: Context) {
        appData?.let {
            val newVersion = appData?.buildVersion ?: ""
            val description = appData?.buildUpdateDescription ?: ""

            val updatePopup = XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(CustomUpdatePopup(context, newVersion, description).apply {
                    setOnUpdateClick {
                        openAppMarket(context)
                    }
                })
            updatePopup.show()
        } ?: {
            LogUtils.e(TAG, "showAgreeDialog appData is null")
        }
    }

    /**
     * Lowercasing with Locale.ROOT keeps brand matching independent of the device language, for
     * example in Turkish, where "I" would otherwise lowercase to a dotless i.
     */
    private fun openAppMarket(context: Context) {
        try {
            val brand: String = Build.BRAND.lowercase(Locale.ROOT)
            LogUtils.d(TAG, "OpenAppMarket brand: $brand")
            val marketPkgName: String
            val marketUrl: String
            when (brand) {
                "huawei", "honor" -> {
                    marketPkgName = "" // HUAWEI、Honor
                    marketUrl = "market://details?id="
                }

                "xiaomi", "redmi" -> {
                    marketPkgName = "com.xiaomi.market" // Xiaomi、Redmi
                    marketUrl = "market://details?id="
                }

                "oppo", "realme", "oneplus" -> {
                    // The store package depends on the API level: Android Q (API 29) and later use
                    // the first name, older releases use the second.
                    marketPkgName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) "com.heytap.market" else "com.oppo.market" // oppo, realme and oneplus
                    marketUrl = "oppomarket://details?packagename="
                }

                "vivo" -> {
                    marketPkgName = "com.bbk.appstore" // vivo
                    marketUrl = "vivoMarket://details?id="
                }

                "google", "samsung" -> {
                    marketPkgName = "com.android.vending" // google and samsung
                    marketUrl = "market://details?id="
                }

                else -> {
                    // Brands not listed go straight to the Pgyer download page without trying any
                    // store.
                    openPgyerUrl(context)
                    return
                }
            }

            var searchTag = "market://details?id="
            if (!TextUtils.isEmpty(marketUrl)) {
                searchTag = marketUrl
            }
            try {
                val urlString = searchTag + AppUtils.getAppPackageName()
                LogUtils.d(TAG, "Intent urlString: $urlString")
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(urlString))
                // NEW_TASK is needed because the context passed in is not guaranteed to be an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // Pinning the intent to one store package makes startActivity throw if that store
                // is missing, and the catch below then falls back to the Pgyer page.
                if (marketPkgName != "") {
                    intent.setPackage(marketPkgName)
                }
                context.startActivity(intent)
            } catch (e: Exception) {
                openPgyerUrl(context)
                LogUtils.e(TAG, "跳转失败 error: $e")
            }
        } catch (e: Exception) {
            openPgyerUrl(context)
            e.printStackTrace()
            LogUtils.e(TAG, "手机无应用商店 error:$e")
        }
    }

    /**
     * Opens the "/web/main" route with the download URL and a localized title; the URL is null
     * when checkData has not run, as on the newDetectionUpdate path.
     */
    private fun openPgyerUrl(context: Context) {
        LogUtils.w(TAG, "跳转蒲公英下载${appData?.appURl}")
        ARouter.getInstance()
            .build("/web/main").withString("url", appData?.appURl)
            .withString("title", context.getString(R.string.version_update)).navigation()
    }


    /**
     * 新的升级检测
     */
    fun newDetectionUpdate(context: Context) {
        // Runs synchronously and shows the popup directly, so the caller must be on the main
        // thread; a missing remote version becomes "" and every part of it parses as 0, so it
        // never reports an update.
        val remoteVersion = AccountPreference.appServerConfig.appLatestVersion ?: ""
        val remoteVersionDescription = AccountPreference.appServerConfig.appUpdateDescription ?: ""
        val currentVersion = AppUtils.getAppVersionName()
        LogUtils.d(TAG, "newDetectionUpdate currentVersion: $currentVersion remoteVersion: $remoteVersion remoteVersionDescription:$remoteVersionDescription")
        if (versionNumberComparison(remoteVersion, currentVersion)) {
            hasNewVersion = true
            val updatePopup = XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(
                    CustomUpdatePopup(
                        context,
                        remoteVersion,
                        remoteVersionDescription
                    ).apply {
                        setOnUpdateClick {
                            openAppMarket(context)
                        }
                    })
            updatePopup.show()
        } else {
            hasNewVersion = false
            LogUtils.w(TAG, "newDetectionUpdate 不需要升级")
        }
    }

    /**
     * Compares dot-separated parts numerically from the left, treating missing or non-numeric
     * parts as 0; "1.2" against "1.1.9" returns true at the second part, and "1.0" against "1.0.0"
     * is equal and returns false.
     */
    private fun versionNumberComparison(remoteVersion: String, currentVersion: String): Boolean {
        val remote: List<String> = remoteVersion.split(".") // 1.0.0 , 1.0.1
        val current: List<String> = currentVersion.split(".") // 1.0.1 , 1.0.0
        val length: Int = Math.max(remote.size, current.size)
        for (i in 0 until length) {
            val remotePart = remote.getOrNull(i)?.toIntOrNull() ?: 0
            val currentPart = current.getOrNull(i)?.toIntOrNull() ?: 0
            if (remotePart > currentPart) {
                return true
            } else if (remotePart < currentPart) {
                return false
            }
        }
        return false
    }
}
