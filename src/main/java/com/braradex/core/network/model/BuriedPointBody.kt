/*
 * Five string fields describing one event, serializable by kotlinx.serialization.
 */
package com.braradex.core.network.model

import kotlinx.serialization.Serializable

/**
 * Property names serve as the serialized keys.
 */
@Serializable
data class BuriedPointBody(
    val guid: String,
    val createTime: String,
    val platform: String,
    val eventName: String,
    val fromPage: String
)
