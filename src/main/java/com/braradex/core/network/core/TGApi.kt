/*
 * Retrofit interface for the TG service. Every method takes its full address through @Url, which
 * replaces the Retrofit instance's base URL, so the caller chooses the host for each call. Answers
 * come in the ApiResponse envelope.
 */
package com.braradex.core.network.core

import com.braradex.core.network.model.ApiFoxBody
import com.braradex.core.network.model.BirdAiResult
import com.braradex.core.network.model.BirdServiceUrl
import com.braradex.core.network.model.BirdStatisticsResult
import com.braradex.core.network.model.DeviceSimpleInfo
import com.braradex.core.network.model.UrlConfig
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.QueryMap
import retrofit2.http.Url

/** The TG service API; every call names its full URL (the service host hands out the api base). */
interface TGApi {
    @GET
    suspend fun serviceUrls(@Url url: String, @QueryMap query: Map<String, String>): ApiResponse<UrlConfig>

    @GET
    suspend fun fetchAllDeviceSimpleInfo(
        @Url url: String,
        @QueryMap query: Map<String, @JvmSuppressWildcards Any>
    ): ApiResponse<List<DeviceSimpleInfo>>

    @POST
    suspend fun fetchAiRelayUrl(@Url url: String, @Body body: Map<String, String?>): ApiResponse<List<BirdServiceUrl>>

    /**
     * The image is sent as a single multipart part, which the caller builds from the file.
     */
    @Multipart
    @POST
    suspend fun aiBird(@Url url: String, @Part image: MultipartBody.Part): ApiResponse<BirdAiResult>

    @POST
    suspend fun fetchWikiByBird(@Url url: String, @Body body: ApiFoxBody): ApiResponse<Map<String, String>>

    /**
     * The statistics list arrives wrapped in BirdStatisticsResult.result, not as a bare list.
     */
    @POST
    suspend fun fetchBirdStatistics(@Url url: String, @Body body: ApiFoxBody): ApiResponse<BirdStatisticsResult>
}
