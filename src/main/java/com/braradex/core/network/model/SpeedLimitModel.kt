/*
 * Declares one serializable data class whose properties are all nullable, so decoded input may
 * give null for any field.
 */
package com.braradex.core.network.model

import kotlinx.serialization.Serializable

/**
 * No property has a default value, so under default Json settings every key must be present in the
 * input, even if it is null.
 */
@Serializable
data class SpeedLimitModel(
    val isLimit: Boolean?,
    val imageUrl: String?,
    val speedBagBuyUrl: String?,

    val isStuck: Int?,
    val isSDPlayStuck: Int?,
    val stuckType: Int?,
    val stopInterval: List<Int>?,
    val playInterval: List<Int>?,
    val frameDropRate: Int?,

    val realTimeActivityImageUrl: String?,
    val realTimeGoToUrl: String?,
    val sdActivityImageUrl: String?,
    val sdGoToUrl: String?,
    val bannerDelayedShowTime: Int?
)
