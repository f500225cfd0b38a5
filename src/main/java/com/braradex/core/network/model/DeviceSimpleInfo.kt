package com.braradex.core.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One device of the account's list on the TG service. */
@Serializable
data class DeviceSimpleInfo(
    @SerialName("device_id") val deviceId: String,
    val name: String? = null,
    @SerialName("is_owner") val isOwner: Boolean = true,
)
