package com.braradex.core.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The query of the bird wiki and statistics calls. */
@Serializable
data class ApiFoxBody(
    @SerialName("device_id") val deviceId: String? = null,
    val name: String? = null,
    val lang: String? = null,
)
