/*
 * Wraps the Retrofit-generated `YTApi` so callers pass only user or device data, while this class
 * fills in the fixed client values (`clientId`, `scope`, `appID`, `appType`) and builds the
 * request paths. Every method is a suspend call that hands back the raw Retrofit `Response`, so
 * callers must check the status code themselves. The two token calls return a parsed
 * `DataReportingModel`, and the others return an unparsed `ResponseBody`. Methods that take
 * `authorization` expect the caller to supply the token, for example one obtained from
 * `requestUsersToken` or `refreshConnectToken`.
 */
package com.braradex.core.network.core

import com.braradex.core.network.model.DataReportingModel
import com.braradex.core.network.model.ServersConfigBody
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit

/**
 * 使用yt登录方式
 */
@Singleton
class YTServiceApi @Inject constructor(@Named("YTApiRetrofit") retrofit: Retrofit) {
    /**
     * The proxy is created on the first request rather than at injection, and because the class is
     * a singleton only one proxy exists.
     */
    private val serviceApi by lazy {
        retrofit.create(YTApi::class.java)
    }

    //用户的clientId
    private val clientId = "ipc_app_brirolin"

    //用户的scope
    private val scope = "iThings.Authentication.Base offline_access"

    //APP_ID
    private val appID = "YOUR_APP_ID"

    //APP_TYPE
    private val appType = "6"

    /**
     * 获取变更token
     */
    suspend fun requestUsersToken(
        brirolinUserId: String?,
        phone: String?,
        email: String?,
        password: String?
    ): Response<DataReportingModel> = serviceApi.requestUserToken(
        //grantType
        grantType = "brirolin_user",
        //scope
        scope = scope,
        //clientId
        clientId = clientId,
        //APP_ID
        code = appID,
        //APP_TYPE
        tenantId = appType,
        //用户tangeUserId
        brirolinUserId = brirolinUserId,
        //用户手机号
        phone = phone,
        //用户email
        email = email,
        //用户密码
        password = password
    )

    /**
     * 当前服务套餐
     */
    suspend fun currentServicePackage(deviceId: String?): Response<ResponseBody> =
        serviceApi.currentServicePackage("/ipc/v1/dev/package/$deviceId")

    /**
     * `brandPhone` is put into the query string as it is, with no URL encoding here, and a null
     * value becomes the literal text "null". The same interpolation turns a null `deviceId` in the
     * other path-building methods into a path ending in "null".
     */
    suspend fun advertisingStrategy(
        authorization: String?,
        brandPhone: String?,
        snList: List<String>?
    ): Response<ResponseBody> = serviceApi.advertisingStrategy(
        url = "/ipc/v1/dev/adRule?platform=android&brand=$brandPhone",
        authorization = authorization,
        snList = snList
    )


    /**
     * 刷新变更token
     */
    suspend fun refreshConnectToken(refreshToken: String?): Response<DataReportingModel> =
        serviceApi.refreshConnectToken(
            //clientId
            clientId = clientId,
            //scope
            scope = scope,
            //grantType
            grantType = "refresh_token",
            //刷新token
            refreshToken = refreshToken
        )

    /**
     * 积分商城、客服等栏目配置,获取商城和客服url
     */
    suspend fun getMallAndServerUrl(
        authorization: String?,
        idList: List<String>?
    ): Response<ResponseBody> = serviceApi.mallAndServerUrl(
        authorization = authorization,
        body = ServersConfigBody(
            idList.orEmpty(),
            listOf(
                "points_mall",
                "qiweikf",
                "ipcserviceUrlconfig",
                "ipc4GDevicePlayConfig",
                "ipcAppControlConfig",
                "ipcHomeTopAdConfig",
                "ipcHomeBottomServiceConfig",
                "ipcNightVisionSettings",
                "ipcAllServiceUrlConfig"
            )
        )
    )

    /**
     * 第一个月免费扶持策略
     */
    suspend fun cloudStorageStrategy(
        authorization: String?,
        snList: List<String>?
    ): Response<ResponseBody> = serviceApi.cloudStorageStrategy(
        authorization = authorization,
        snList = snList
    )

    /**
     * 限速服务
     */
    suspend fun speedLimit(deviceId: String?): Response<ResponseBody> =
        serviceApi.speedLimit("/ipc/v1/dev/limitspeeddev/${deviceId}")

}
