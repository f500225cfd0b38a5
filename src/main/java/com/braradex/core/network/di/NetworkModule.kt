/*
 * Provides the app's networking singletons. One OkHttpClient with 15-second connect and read
 * timeouts and one lenient Json are shared by all three Retrofit instances. The Retrofit instances
 * differ only in base URL: the unqualified one for the account API, and two @Named ones for the YT
 * hosts. The Coil ImageLoader reuses the same client, so image loads get the same timeouts.
 */
package com.braradex.core.network.di

import android.content.Context
import coil.ImageLoader
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {
    /** The account API (CustomServiceApi); TGServiceApi shares this instance but names full URLs. */
    private const val BASE_URL = "https://api.camvendor.example/"
    /**
     * Each base URL ends with a slash, which Retrofit's baseUrl requires for relative paths to
     * resolve.
     */
    private const val YT_API_URL = "https://yt.camvendor.example/"
    private const val YT_APP_LOG_API_URL = "https://ytlog.camvendor.example/"

    @Provides
    @Singleton
    fun provideOkHttpClient(): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()

    @Provides
    @Singleton
    internal fun provideJson(): Json = Json {
        // Response fields that a model does not declare are skipped instead of failing decoding.
        ignoreUnknownKeys = true
        // A JSON null for a non-null field that has a default, or an unknown enum value, takes the
        // default. For example, "nickname": null in a LoginModel decodes to an empty string.
        coerceInputValues = true
    }

    @Provides
    @Singleton
    fun provideRetrofit(okHttpClient: OkHttpClient, json: Json): Retrofit = retrofit(BASE_URL, okHttpClient, json)

    @Provides
    @Singleton
    @Named("YTApiRetrofit")
    fun provideRetrofitForYTApi(okHttpClient: OkHttpClient, json: Json): Retrofit =
        retrofit(YT_API_URL, okHttpClient, json)

    @Provides
    @Singleton
    @Named("YTAppLogApiRetrofit")
    fun provideRetrofitForNewYTApi(okHttpClient: OkHttpClient, json: Json): Retrofit =
        retrofit(YT_APP_LOG_API_URL, okHttpClient, json)

    /**
     * Crossfade animates each loaded image in, instead of swapping it in abruptly.
     */
    @Provides
    @Singleton
    fun provideImageLoader(okHttpClient: OkHttpClient, context: Context): ImageLoader =
        ImageLoader.Builder(context).okHttpClient(okHttpClient).crossfade(true).build()

    /**
     * Every Retrofit instance decodes with the same Json through the application/json converter,
     * so its settings apply to all of them.
     */
    private fun retrofit(baseUrl: String, okHttpClient: OkHttpClient, json: Json): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(okHttpClient)
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .build()
}
