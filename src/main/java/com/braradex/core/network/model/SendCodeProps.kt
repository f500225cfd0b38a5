/*
 * Serializable request model whose property userName is sent under the JSON key username.
 */
package com.braradex.core.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * areaCode defaults to null, so callers may omit it; scene has no default and is required.
 */
@Serializable
data class SendCodeProps(
    @SerialName("username") val userName: String,
    @SerialName("area_code") val areaCode: String? = null,
    val scene: String,
)
