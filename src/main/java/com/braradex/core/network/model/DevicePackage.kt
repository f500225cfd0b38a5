/*
 * Describes a device package's dates, flow usage, day counts, tips and status as a serializable
 * data class.
 */
package com.braradex.core.network.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding tolerates absent keys; packageStatus falls back to 1,
 * unlike the other integers, which default to 0.
 */
@Serializable
data class DevicePackage(
    val packageName: String = "",
    val closeDate: String = "",
    val flow: String = "",
    val useFlow: String = "",
    val unUseFlow: String = "",
    val unUseFlowTip: String = "",
    val totalDay: Int = 0,
    val surplusDay: Int = 0,
    val surplusDayTip: String = "",
    val useFlowPercentage: Int = 0,
    val packageStatusText: String = "",
    val packageStatus: Int = 1,
    val usableNum: Int = 0,
)
