/*
 * Wraps one Long user ID, which is serialized under the name user_id instead of userID.
 */
package com.braradex.core.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RegisterModel(
    @SerialName(value = "user_id")
    val userID: Long
)
