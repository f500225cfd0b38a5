/*
 * Fetches a base API address from a fixed service endpoint and stores it in commonApiUrl, then
 * builds each request URL by appending a path to that base and calling the lazily created TGApi
 * proxy. The shared state is commonApiUrl plus the last non-empty device id, so calling
 * fetchServiceUrls first is the expected order. If it was not called first, each URL-based method
 * calls it once itself. When the base is still missing, the device list returns an empty list,
 * while the relay, wiki and statistics calls throw IllegalAccessException. aiBird skips the base
 * entirely and posts to the URL the caller supplies.
 */
package com.braradex.core.network.core

import android.util.Log
import com.braradex.core.network.model.ApiFoxBody
import com.braradex.core.network.model.BirdAiResult
import com.braradex.core.network.model.BirdServiceUrl
import com.braradex.core.network.model.BirdStatistics
import com.braradex.core.network.model.DeviceSimpleInfo
import com.braradex.core.network.model.UrlConfig
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Retrofit

@Singleton
class TGServiceApi @Inject constructor(
    private val retrofit: Retrofit
) {

    //获取域名
    private var commonApiUrl: String? = null
    /**
     * Holds the last non-empty id passed to fetchServiceUrls, so the lazy refetches in the other
     * methods reuse it.
     */
    private var deviceId: String = ""

    /**
     * The Retrofit proxy is built on first access and reused for every call after that.
     */
    private val serviceApi: TGApi by lazy {
        retrofit.create(TGApi::class.java)
    }

    suspend fun fetchServiceUrls(deviceId: String): UrlConfig {
        if (deviceId.isNotEmpty()) {
            this.deviceId = deviceId
        }
        val queryMap =
            mutableMapOf<String, String>("source" to "app", "appstore" to "default", "deviceid" to deviceId)
        val result = asData(serviceApi.serviceUrls("https://ep.service.example/service", queryMap))
        // The paths below are appended with no separator, so the base must end in '/', e.g. base
        // "X/" gives "X/app/device/list/least".
        commonApiUrl = result.api
        return result
    }

    /**
     * 获取设备列表
     */
    suspend fun fetchAllDeviceSimpleInfo(queryMap: Map<String, @JvmSuppressWildcards Any>): List<DeviceSimpleInfo> {
        Log.e("TAG", "fetchAllDeviceSimpleInfo: $commonApiUrl")
        // Only one refetch is tried per call, and if it throws, the exception leaves this method.
        if (commonApiUrl.isNullOrEmpty()) {
            fetchServiceUrls(deviceId)
        }
        if (commonApiUrl.isNullOrEmpty()) {
            // An unresolved base gives an empty list here instead of the exception the sibling
            // methods throw.
            return ArrayList()
        }
        val url = "${commonApiUrl}app/device/list/least"
        return asData(serviceApi.fetchAllDeviceSimpleInfo(url, queryMap))
    }

    /**
     * 获取ai中继服务器
     */
    suspend fun fetchAiRelayUrl(body: Map<String, String?>): List<BirdServiceUrl> {
        if (commonApiUrl.isNullOrEmpty()) {
            fetchServiceUrls(deviceId)
        }
        if (commonApiUrl.isNullOrEmpty()) {
            throw IllegalAccessException("没有找到url")
        }
        val url = "${commonApiUrl}app/ai-relay/get"
        return asData(serviceApi.fetchAiRelayUrl(url, body))
    }

    /**
     * 调用识别鸟类方法
     */
    suspend fun aiBird(url: String, filePath: String): BirdAiResult {
        val file = File(filePath)
        // OkHttp opens the file only when the body is written, so a missing path fails during the
        // send, not here.
        val requestFile = file.asRequestBody(MultipartBody.FORM)
        // The file is sent as multipart form field "image" under its own file name.
        val body = MultipartBody.Part.createFormData("image", file.name, requestFile)
        return asData(serviceApi.aiBird(url, body))
    }

    /**
     * 获取鸟的详细信息
     */
    suspend fun fetchWikiByBird(body: ApiFoxBody): Map<String, String> {
        if (commonApiUrl.isNullOrEmpty()) {
            fetchServiceUrls(deviceId)
        }
        if (commonApiUrl.isNullOrEmpty()) {
            throw IllegalAccessException("没有找到url")
        }
        val url = "${commonApiUrl}app/wiki-home-page/get"
        return asData(serviceApi.fetchWikiByBird(url, body))
    }

    /**
     * 获取鸟类识别统计数据
     */
    suspend fun fetchBirdStatistics(body: ApiFoxBody): List<BirdStatistics> {
        if (commonApiUrl.isNullOrEmpty()) {
            fetchServiceUrls(deviceId)
        }
        if (commonApiUrl.isNullOrEmpty()) {
            throw IllegalAccessException("没有找到url")
        }
        val url = "${commonApiUrl}app/user/bird-recognition/stat"
        // Only the result member of the unwrapped data is returned.
        return asData(serviceApi.fetchBirdStatistics(url, body)).result
    }
}
