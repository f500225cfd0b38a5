/*
 * Holds a device ID, start and end times and a type, all as strings for kotlinx serialization.
 */
package com.braradex.core.network.model

import kotlinx.serialization.Serializable

@Serializable
data class PlayDurationBody(
    val deviceId: String,
    val startTime: String,
    val endTime: String,
    val type: String
)
