package com.braradex.core.network.model

import kotlinx.serialization.Serializable

/** How often a bird was recognised on a device. */
@Serializable
data class BirdStatistics(val name: String, val count: Int = 0)

@Serializable
data class BirdStatisticsResult(val result: List<BirdStatistics> = emptyList())
