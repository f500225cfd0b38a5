/*
 * Retrofit generates the CustomApi implementation from the unqualified Retrofit, whose base is
 * NetworkModule's BASE_URL. CustomServiceApi delegates every method to it with Kotlin's by, so the
 * single generated proxy can be injected as a singleton class. Every endpoint answers the
 * ApiResponse envelope, which AccountRepository.request unwraps. Calls on a signed-in account pass
 * the customToken in the Authorization header as is, with no prefix added here.
 */
package com.braradex.core.network.core

import com.braradex.core.network.model.AccountBody
import com.braradex.core.network.model.LoginModel
import com.braradex.core.network.model.RegisterModel
import com.braradex.core.network.model.SendCodeProps
import com.braradex.core.network.model.TgAccountInfo
import com.braradex.core.network.model.TgAccountList
import com.braradex.core.network.model.VerifyCode
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/** The account API (sign-in, codes, passwords, profile, account search), on the unqualified Retrofit. */
@Singleton
class CustomServiceApi @Inject constructor(retrofit: Retrofit) : CustomApi by retrofit.create(CustomApi::class.java)

/**
 * The paths carry no leading slash, so Retrofit resolves them against the base URL, which ends in
 * a slash.
 */
interface CustomApi {
    /**
     * No data is expected back, so the envelope's data is Unit and only its code matters.
     */
    @POST("api/v1/account/code/send")
    suspend fun sendCode(@Body body: SendCodeProps): ApiResponse<Unit>

    @POST("api/v1/account/code/verify")
    suspend fun verifyCode(@Body body: VerifyCode): ApiResponse<Unit>

    @POST("api/v1/account/register")
    suspend fun register(@Body body: AccountBody): ApiResponse<RegisterModel>

    @POST("api/v1/account/login")
    suspend fun login(@Body body: AccountBody): ApiResponse<LoginModel>

    @POST("api/v1/account/password/reset")
    suspend fun resetPassword(@Body body: AccountBody): ApiResponse<Unit>

    /**
     * AccountBody fields left null are dropped by the serializer's default of not encoding
     * defaults, so only the passwords are sent.
     */
    @POST("api/v1/account/password/update")
    suspend fun updatePassword(@Header("Authorization") customToken: String, @Body body: AccountBody): ApiResponse<Unit>

    /** Signs out both sessions of the login: the account API's and the SDK's. */
    @POST("api/v1/account/logout")
    suspend fun logout(@Header("Authorization") customToken: String, @Query("token") token: String): ApiResponse<Unit>

    @GET("api/v1/account/info")
    suspend fun userInfo(@Header("Authorization") customToken: String): ApiResponse<TgAccountInfo>

    @POST("api/v1/account/info/update")
    suspend fun updateUserInfo(@Header("Authorization") customToken: String, @Body body: AccountBody): ApiResponse<Unit>

    /**
     * The searched name is sent as the username query parameter, not in a body.
     */
    @GET("api/v1/account/search")
    suspend fun searchAccount(@Header("Authorization") customToken: String, @Query("username") userName: String): ApiResponse<TgAccountInfo>

    /**
     * Only ids is set in the body, so the lookup sends a JSON list of integer account ids.
     */
    @POST("api/v1/account/search/ids")
    suspend fun searchAccountsByIds(@Header("Authorization") customToken: String, @Body body: AccountBody): ApiResponse<TgAccountList>
}
