/*
 * Declares a Retrofit endpoint that posts an API key, app key and build version to the relative
 * path app/check.
 */
package com.braradex.app.device.helper

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface PgyerApi {
    /**
     * Fields are sent form-encoded, and the Response wrapper gives the HTTP status and body
     * without throwing on error codes.
     */
    @FormUrlEncoded
    @POST("app/check")
    suspend fun checkApp(
        @Field("_api_key") apiKey: String,
        @Field("appKey") appKey: String,
        @Field("buildVersion") buildVersion: String
    ): Response<PgyerAppResponse>
}
