package com.braradex.core.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * areaCode may be absent from decoded input, in which case it becomes null.
 */
@Serializable
internal data class VerifyCode (
    val code: String,
    @SerialName("username")
    val userName: String,
    @SerialName("area_code")
    val areaCode: String? = null,
    val scene: String,
)
