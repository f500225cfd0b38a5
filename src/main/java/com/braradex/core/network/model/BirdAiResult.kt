/*
 * Holds one decoded JSON reply made of three string lists, a request id and an integer result.
 */
package com.braradex.core.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields are non-null with no defaults, so decoding fails if any key is missing.
 */
@Serializable
data class BirdAiResult(
    @SerialName("message_list")
    val messageList: List<String>,
    @SerialName("ossid")
    val ossId: List<String>,
    val path: List<String>,
    @SerialName("requestid")
    val requestId: String,
    val result: Int
)
