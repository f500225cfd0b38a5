package com.braradex.core.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * registerType (the area code) may be absent from decoded input, in which case it becomes null.
 */
@Serializable
data class VerifyCode (
    val code: String,
    @SerialName("username")
    val accountName: String,
    @SerialName("area_code")
    val registerType: String? = null,
    val scene: String,
)
