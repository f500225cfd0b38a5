/*
 * Thin injectable wrapper that hands each suspend call straight to YTServiceApi and returns the
 * Retrofit Response as is, so callers check the status code and body themselves. It holds no state
 * beyond the injected API. The token calls return a typed DataReportingModel body, while the other
 * calls return a raw ResponseBody that the caller must parse.
 */
package com.braradex.core.network.repository

import com.braradex.core.network.core.YTServiceApi
import com.braradex.core.network.model.DataReportingModel
import javax.inject.Inject
import okhttp3.ResponseBody
import retrofit2.Response

class YTAccountRepository @Inject constructor(private val ytApi: YTServiceApi) {

    /**
     * Calls requestUsersToken. Null arguments are passed to the API
     * unchanged.
     */
    suspend fun requestUserToken(
        brirolinUserId: String?,
        phone: String?,
        email: String?,
        password: String?,
    ): Response<DataReportingModel> = ytApi.requestUsersToken(brirolinUserId, phone, email, password)

    /**
     * Only deviceId is sent, and the package details come back as an unparsed body.
     */
    suspend fun getCurrentServicePackage(deviceId: String?): Response<ResponseBody> =
        ytApi.currentServicePackage(deviceId)

    /**
     * authorization, brandPhone and snList go to advertisingStrategy in the same order.
     */
    suspend fun getAdsStrategy(
        authorization: String?,
        brandPhone: String?,
        snList: List<String>?,
    ): Response<ResponseBody> = ytApi.advertisingStrategy(authorization, brandPhone, snList)

    /**
     * Uses the same DataReportingModel body as requestUserToken.
     */
    suspend fun refreshConnectToken(token: String?): Response<DataReportingModel> =
        ytApi.refreshConnectToken(token)

    /**
     * idList is forwarded as given, so a null list is not turned into an empty one.
     */
    suspend fun getMallAndServerUrl(
        authorization: String?,
        idList: List<String>?,
    ): Response<ResponseBody> = ytApi.getMallAndServerUrl(authorization, idList)

    /**
     * Delegates to cloudStorageStrategy, even though this method has a different name.
     */
    suspend fun getCloudStrategy(authorization: String?, snList: List<String>?): Response<ResponseBody> =
        ytApi.cloudStorageStrategy(authorization, snList)

    suspend fun getSpeedLimit(deviceId: String?): Response<ResponseBody> = ytApi.speedLimit(deviceId)
}
