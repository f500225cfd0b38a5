/*
 * Wraps the logging calls of YTApi behind a separately named Retrofit instance. It builds each
 * request body from caller values plus fixed platform fields and attaches one shared authorization
 * string. The three methods are independent and need no call order. Each one hands back the raw
 * Response for the caller to inspect.
 */
package com.braradex.core.network.core

import com.blankj.utilcode.util.AppUtils
import com.braradex.core.network.model.BootRecordBody
import com.braradex.core.network.model.BuriedPointBody
import com.braradex.core.network.model.PlayDurationBody
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit

@Singleton
class YTAppLogApi @Inject constructor(
    @Named("YTAppLogApiRetrofit") retrofit: Retrofit
) {

    /**
     * The proxy is created from the named Retrofit on first use.
     */
    private val appLogApi: YTApi by lazy {
        retrofit.create(YTApi::class.java)
    }

    /**
     * This same header value goes with all three logging requests.
     */
    private val authorization: String = "YOUR_AUTHORIZATION_KEY"

    /**
     *创建app启动日志
     */
    suspend fun ipcBootRecord(
        createTime: String,
        uid: String,
        devNo: String,
        devicesList: List<String>
    ): Response<ResponseBody> {
        // Version and app name are read on every call rather than cached.
        val version = AppUtils.getAppVersionName()
        val appName = AppUtils.getAppName()
        // The arguments are positional, so their order must match BootRecordBody's constructor.
        // The single-space strings fill the slots this call does not supply.
        val body =
            BootRecordBody(
                createTime,
                uid,
                devicesList,
                " ",
                version,
                " ",
                devNo,
                " ",
                " ",
                " ",
                "Android",
                " ",
                " ",
                " ",
                appName
            )

        // The response is not checked here, so a failed upload shows only in the returned
        // Response.
        return appLogApi.ipcBootRecord(authorization, body)
    }

    /**
     *创建埋点日志
     */
    suspend fun appBuriedPoint(
        guid: String,
        createTime: String,
        fromPage: String
    ): Response<ResponseBody> {
        // Platform and event name are fixed, so only the guid, time and source page vary between
        // events.
        val body =
            BuriedPointBody(
                guid = guid,
                createTime = createTime,
                platform = "Android",
                eventName = "apptoh5",
                fromPage = fromPage
            )
        return appLogApi.appBuriedPoint(authorization, body)
    }

    /**
     *上传视频播放页时长
     */
    suspend fun playDuration(
        deviceId: String,
        startTime: String,
        endTime: String,
        type: String,
    ): Response<ResponseBody> {
        // Passed by position, so deviceId, startTime, endTime and type must stay in the
        // constructor's order.
        val body =
            PlayDurationBody(
                deviceId,
                startTime,
                endTime,
                type
            )
        return appLogApi.videoPlayDuration(authorization, body)
    }
}
