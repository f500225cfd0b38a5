/*
 * Declares the Retrofit endpoints for event logging, SSO token exchange and device, storage,
 * package and ad configuration. The paths start with '/', so Retrofit resolves them against the
 * host of the base URL and drops any base path. Methods taking @Url need a full address from the
 * caller.
 */
package com.braradex.core.network.core

import com.braradex.core.network.model.BootRecordBody
import com.braradex.core.network.model.BuriedPointBody
import com.braradex.core.network.model.DataReportingModel
import com.braradex.core.network.model.PlayDurationBody
import com.braradex.core.network.model.ServersConfigBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

interface YTApi {
    /*
     * 上传 app 开机记录
     */
    @POST("/api/SomeEvent/addipcevt")
    suspend fun ipcBootRecord(
        @Header("Authorization") authorization: String,
        @Body body: BootRecordBody,
    ): Response<ResponseBody>

    /**
     * 埋点接口
     */
    @POST("/api/SomeEvent/addreportevt")
    suspend fun appBuriedPoint(
        @Header("Authorization") authorization: String,
        @Body body: BuriedPointBody
    ): Response<ResponseBody>


    /**
     * 视频播放时长接口
     */
    @POST("/api/SomeEvent/addipcplayvideostat")
    suspend fun videoPlayDuration(
        @Header("Authorization") authorization: String,
        @Body body: PlayDurationBody
    ): Response<ResponseBody>


    /**
     * 刷新用户token
     */
    @FormUrlEncoded
    @POST("/sso/connect/token")
    suspend fun refreshConnectToken(
        @Field("client_id") clientId: String,
        @Field("scope") scope: String,
        @Field("grant_type") grantType: String,
        @Field("refresh_token") refreshToken: String?
    ): Response<DataReportingModel>


    /**
     * 请求用户token
     */
    @FormUrlEncoded
    @POST("/sso/connect/token")
    suspend fun requestUserToken(
        @Field("grant_type") grantType: String,
        @Field("scope") scope: String,
        @Field("client_id") clientId: String,
        @Field("code") code: String,
        @Field("tenant_id") tenantId: String,
        @Field("brirolin_user_id") brirolinUserId: String?,
        @Field("phone") phone: String?,
        @Field("email") email: String?,
        @Field("password") password: String?
    ): Response<DataReportingModel>


    /**
     * 获取双服务器
     */
    @POST("/ipc/v1/dev/v2config")
    suspend fun mallAndServerUrl(
        @Header("Authorization") authorization: String?,
        @Body body: ServersConfigBody
    ): Response<ResponseBody>

    /**
     * 获取云存储策略
     */
    @POST("/ipc/v1/dev/cloudStorageRule")
    suspend fun cloudStorageStrategy(
        @Header("Authorization") authorization: String?,
        @Body snList: List<String>?
    ): Response<ResponseBody>

    /**
     * 获取服务套餐信息
     */
    @GET
    suspend fun currentServicePackage(
        @Url url: String
    ): Response<ResponseBody>


    /**
     * 广告策略
     */
    @POST
    suspend fun advertisingStrategy(
        @Url url: String,
        @Header("Authorization") authorization: String?,
        @Body snList: List<String>?
    ): Response<ResponseBody>

    /**
     * 获取智能AI云空间限速票信息
     */
    @GET
    suspend fun speedLimit(
        @Url url: String
    ): Response<ResponseBody>
}
