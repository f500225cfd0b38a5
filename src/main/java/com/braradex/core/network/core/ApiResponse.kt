package com.braradex.core.network.core

import com.braradex.core.data.result.LatteException
import kotlinx.serialization.Serializable

/** The envelope of the account and TG service APIs: code 0 means success. */
@Serializable
data class ApiResponse<T>(
    val code: Int = 0,
    val message: String? = null,
    val data: T? = null,
)

/** The data of a successful response; any other code, or no data, throws LatteException. */
fun <T> asData(response: ApiResponse<T>): T {
    if (response.code != 0) throw LatteException(response.code, response.message ?: "data error")
    return response.data ?: throw LatteException(response.code, "no data")
}
