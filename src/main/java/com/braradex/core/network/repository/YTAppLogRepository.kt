/*
 * Forwards app log and playback reports to YTAppLogApi, and each null argument becomes an empty
 * string or empty list first, so the API never receives a null. Each method returns the raw
 * Retrofit Response unparsed.
 */
package com.braradex.core.network.repository

import com.braradex.core.network.core.YTAppLogApi
import javax.inject.Inject
import okhttp3.ResponseBody
import retrofit2.Response

class YTAppLogRepository @Inject constructor(private val ytApi: YTAppLogApi) {

    suspend fun getBootRecord(
        createTime: String?,
        uid: String?,
        devNo: String?,
        devicesList: List<String>?,
    ): Response<ResponseBody> = ytApi.ipcBootRecord(createTime.orEmpty(), uid.orEmpty(), devNo.orEmpty(), devicesList.orEmpty())

    suspend fun getAppBuriedPoint(
        guid: String?,
        createTime: String?,
        fromPage: String?,
    ): Response<ResponseBody> = ytApi.appBuriedPoint(guid.orEmpty(), createTime.orEmpty(), fromPage.orEmpty())

    /**
     * A null startTime, endTime or type is sent as an empty string rather than left out.
     */
    suspend fun postPlayDuration(
        deviceId: String?,
        startTime: String?,
        endTime: String?,
        type: String?,
    ): Response<ResponseBody> = ytApi.playDuration(deviceId.orEmpty(), startTime.orEmpty(), endTime.orEmpty(), type.orEmpty())
}
