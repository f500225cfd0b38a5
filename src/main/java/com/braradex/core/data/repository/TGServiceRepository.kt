/*
 * Wraps the TG service calls so that each one returns a LatteResult instead of throwing.
 */
package com.braradex.core.data.repository

import com.braradex.core.data.result.LatteResult
import com.braradex.core.network.core.TGServiceApi
import com.braradex.core.network.model.ApiFoxBody
import com.braradex.core.network.model.BirdAiResult
import com.braradex.core.network.model.BirdServiceUrl
import com.braradex.core.network.model.BirdStatistics
import com.braradex.core.network.model.DeviceSimpleInfo
import com.braradex.core.network.model.UrlConfig
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException

/** The TG service API with its failures turned into LatteResult.Error. */
class TGServiceRepository @Inject constructor(private val api: TGServiceApi) {

    suspend fun fetchServiceUrls(deviceId: String): LatteResult<UrlConfig> = request { fetchServiceUrls(deviceId) }

    suspend fun fetchAllDeviceSimpleInfo(query: Map<String, Any>): LatteResult<List<DeviceSimpleInfo>> =
        request { fetchAllDeviceSimpleInfo(query) }

    suspend fun fetchAiRelayUrl(body: Map<String, String?>): LatteResult<List<BirdServiceUrl>> = request { fetchAiRelayUrl(body) }

    suspend fun aiBird(url: String, filePath: String): LatteResult<BirdAiResult> = request { aiBird(url, filePath) }

    suspend fun fetchWikiByBird(body: ApiFoxBody): LatteResult<Map<String, String>> = request { fetchWikiByBird(body) }

    suspend fun fetchBirdStatistics(body: ApiFoxBody): LatteResult<List<BirdStatistics>> = request { fetchBirdStatistics(body) }

    /**
     * Whatever the block returns is wrapped in Success as is. Unlike AccountRepository.request,
     * this does no envelope code check, so T is the API method's own return type.
     */
    private suspend fun <T> request(block: suspend TGServiceApi.() -> T): LatteResult<T> = try {
        LatteResult.Success(api.block())
    } catch (e: CancellationException) {
        // Cancellation is rethrown so that it is not reported as an Error.
        throw e
    } catch (e: Exception) {
        // Other failures go through asError: a LatteException or HTTP status keeps its code, and
        // anything else becomes -1.
        e.asError()
    }
}
